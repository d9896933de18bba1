/*
 * Runs mutation blocks one at a time. Each new call cancels the job of the mutation in progress,
 * then waits on the mutex, so the newest mutation runs once the cancelled one releases it.
 * MutationTask wraps this as a suspend lambda that runs a BillingFlowContinuation with the given
 * receiver.
 */
package app.mutation

import app.state.BillingFlowContinuation
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

enum class MutationPriority { Default }

/** One mutation at a time: a new mutation (all share one priority) cancels the running one. */
class MutationMutex {
  private val current = AtomicReference<Job?>(null)
  private val mutex = Mutex()

  suspend fun <T, R> mutateWith(receiver: T, priority: MutationPriority, block: suspend T.() -> R): R =
    coroutineScope {
      val job = coroutineContext[Job]!!
      current.getAndSet(job)?.cancel(CancellationException("Mutation interrupted"))
      try {
        mutex.withLock { receiver.block() }
      } finally {
        // The slot is cleared only while it still holds this job, so a newer mutation's job stays
        // there for the next caller to cancel.
        current.compareAndSet(job, null)
      }
    }
}

/** Runs [inner] with [receiver] under [mutex] at [priority]. */
class MutationTask(
  private val priority: MutationPriority,
  private val mutex: MutationMutex,
  private val inner: BillingFlowContinuation,
  private val receiver: Any?,
  private val continuation: Any?,
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? =
    mutex.mutateWith(receiver, priority) { inner.invoke(this) }
}
