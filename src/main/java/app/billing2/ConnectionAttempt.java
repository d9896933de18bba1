/*
 * Immutable record of one billing connection attempt: a generation number, the configuration it
 * connects with, the set of programs still pending, and a CompletableDeferred that signals when
 * the attempt finishes. equals, hashCode and toString use all four fields, including the deferred.
 * Because each instance creates its own deferred, two attempts with the same generation,
 * configuration and programs are equal only when their deferreds compare equal.
 */
package app.billing2;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class ConnectionAttempt {
    public final BillingConnectionConfiguration configuration;
    public final CompletableDeferred completion;
    public final long generation;
    public final Set pendingPrograms;

    /**
     * Parameter order differs from field order. Each instance creates its own CompletableDeferred completion.
     */
    public ConnectionAttempt(long generation, BillingConnectionConfiguration configuration, Set pendingPrograms) {
        // Passing a null Job gives a deferred with no parent job, so its completion or
        // cancellation is driven only by whoever holds this attempt.
        CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred((Job) null);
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
        if (!Intrinsics.areEqual(this.configuration, attempt.configuration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingPrograms, attempt.pendingPrograms)) {
            return false;
        }
        return Intrinsics.areEqual(this.completion, attempt.completion);
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the order generation, configuration, pendingPrograms, completion,
        // multiplying by 31 before each addition; with hashes 1, 2, 3 and 4 the result is ((1 * 31
        // + 2) * 31 + 3) * 31 + 4 = 31810.
        return this.completion.hashCode() + ((this.pendingPrograms.hashCode() + ((this.configuration.hashCode() + (Long.hashCode(this.generation) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ConnectionAttempt(generation=" + this.generation + ", configuration=" + this.configuration + ", pendingPrograms=" + this.pendingPrograms + ", completion=" + this.completion + ")";
    }
}
