package app.billing2;

import java.util.Set;

public final class ConnectionAttempt {
    public final BillingConnectionConfiguration configuration;
    public final sb.p_2 completion;
    public final long generation;
    public final Set pendingPrograms;

    /**
     * Parameter order differs from field order. Each instance creates its own sb.q_2 completion.
     */
    public ConnectionAttempt(long generation, BillingConnectionConfiguration configuration, Set pendingPrograms) {
        sb.q_2 deferred = new sb.q_2();
        this.generation = generation;
        this.configuration = configuration;
        this.pendingPrograms = pendingPrograms;
        this.completion = deferred;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionAttempt)) {
            return false;
        }
        ConnectionAttempt attempt = (ConnectionAttempt) other;
        if (this.generation != attempt.generation) {
            return false;
        }
        if (!hb.i_2.b(this.configuration, attempt.configuration)) {
            return false;
        }
        if (!hb.i_2.b(this.pendingPrograms, attempt.pendingPrograms)) {
            return false;
        }
        // The completion takes part in equality. Two attempts with the same generation,
        // configuration and programs are equal only if their completions are equal too.
        return hb.i_2.b(this.completion, attempt.completion);
    }

    @Override
    public final int hashCode() {
        return this.completion.hashCode() + ((this.pendingPrograms.hashCode() + ((this.configuration.hashCode() + (Long.hashCode(this.generation) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ConnectionAttempt(generation=" + this.generation + ", configuration=" + this.configuration + ", pendingPrograms=" + this.pendingPrograms + ", completion=" + this.completion + ")";
    }
}
