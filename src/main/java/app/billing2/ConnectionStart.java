/*
 * Pairs a connection attempt with a flag saying whether the caller owns it, with value equality
 * over both fields.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStart {
    public final ConnectionAttempt attempt;
    public final boolean isOwner;

    /**
     * attempt goes through Intrinsics.checkNotNullParameter.
     */
    public ConnectionStart(ConnectionAttempt attempt, boolean isOwner) {
        Intrinsics.checkNotNullParameter(attempt, "attempt");
        this.attempt = attempt;
        this.isOwner = isOwner;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof ConnectionStart) && Intrinsics.areEqual(this.attempt, ((ConnectionStart) other).attempt) && this.isOwner == ((ConnectionStart) other).isOwner;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; an attempt hash of 2 with
        // isOwner true yields 2 * 31 + 1231 = 1293.
        return Boolean.hashCode(this.isOwner) + (this.attempt.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ConnectionStart(attempt=" + this.attempt + ", isOwner=" + this.isOwner + ")";
    }
}
