package app.scope;

/** How deeply the current derived-state calculation is nested. */
public final class NestingLevel {
    public int depth;
}
