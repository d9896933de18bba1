package app.mutation

import app.state.BillingFlowContinuation
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

enum class MutationPriority { Default, UserInput }

/**
 * One mutation at a time. A new mutation of equal or higher priority cancels the running one;
 * one of lower priority is refused with CancellationException.
 */
class MutationMutex {
  private class Mutator(val priority: MutationPriority, val job: Job)

  private val current = AtomicReference<Mutator?>(null)
  private val mutex = Mutex()

  suspend fun <T, R> mutateWith(receiver: T, priority: MutationPriority, block: suspend T.() -> R): R =
    coroutineScope {
      val mutator = Mutator(priority, coroutineContext[Job]!!)
      while (true) {
        val old = current.get()
        if (old != null && priority < old.priority) {
          throw CancellationException("Current mutation had a higher priority")
        }
        if (current.compareAndSet(old, mutator)) {
          old?.job?.cancel(CancellationException("Mutation interrupted"))
          break
        }
      }
      try {
        mutex.withLock { receiver.block() }
      } finally {
        current.compareAndSet(mutator, null)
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
