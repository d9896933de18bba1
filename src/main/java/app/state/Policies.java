package app.state;

import java.util.Objects;

public final class Policies {
    /** Values that are equal count as the same. */
    public static final MutationPolicy STRUCTURAL = Objects::equals;
}
