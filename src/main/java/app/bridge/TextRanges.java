package app.bridge;

public final class TextRanges {
    /** Start 0, end 0, packed as by {@link RangePacker#pack}. */
    public static final long ZERO = 0L;
    public static final int EMPTY_INDEX = -1;
}
