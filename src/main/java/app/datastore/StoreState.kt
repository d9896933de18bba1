package app.datastore

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

/** The cached state of a [StoreEngine]; [version] grows by one with each write. */
sealed class StoreState(val version: Int)

object UninitializedState : StoreState(-1)

class DataState(val value: Any?, version: Int) : StoreState(version)

class ReadFailedState(val error: Throwable, version: Int) : StoreState(version)

/** The engine's scope has ended: reads end and writes fail with [cause]. */
class FinalState(val cause: Throwable) : StoreState(-1)

/** One queued update: the block, its acknowledgement, the cache state when sent and the caller's context. */
class UpdateMessage(
    val block: suspend (Any?) -> Any?,
    val ack: CompletableDeferred<Any?>,
    lastState: StoreState,
    val callerContext: CoroutineContext,
)
