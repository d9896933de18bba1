package app.billing2

import kotlinx.coroutines.CoroutineScope

/** One of the blocks run side by side; [block] is a `suspend () -> Any?`. */
class ConcurrentBlock(
  private val kind: Int,
  private val continuation: Any? = null,
  private val block: Function1<*, *>,
) : suspend (CoroutineScope) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(scope: CoroutineScope): Any? = (block as suspend () -> Any?)()
}
