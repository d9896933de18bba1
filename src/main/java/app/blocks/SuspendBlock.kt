package app.blocks

import app.datastore.StoreWriter
import app.db.TransactionSource
import app.sync.AccessLock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock

/**
 * Kind 13 runs a transaction source's work holding its lock; kind 18 is a store writer's loop, which
 * consumes queued updates until none is pending.
 */
class SuspendBlock private constructor(private val kind: Int, private val first: Any?, private val second: Any?) :
    suspend (CoroutineScope) -> Unit {
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : this(kind, first, second)
    constructor(first: Any?, completion: Continuation<*>?, kind: Int) : this(kind, first, null)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 13) {
            (second as AccessLock).withLock { (first as TransactionSource).run() }
            return
        }
        val writer = first as StoreWriter
        val pending = writer.pending.counter
        check(pending.get() > 0)
        do {
            scope.ensureActive()
            writer.consume(writer.queue.receive())
        } while (pending.decrementAndGet() != 0)
    }
}
