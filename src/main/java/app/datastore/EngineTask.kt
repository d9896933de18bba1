package app.datastore

import kotlin.coroutines.Continuation

/** Kind 2 returns the start state (reading the file first when needed); kind 0 only makes sure it was read. */
class EngineTask(private val engine: StoreEngine, completion: Continuation<*>?, private val kind: Int) :
    suspend (Any?) -> Any? {
    override suspend fun invoke(receiver: Any?): Any? {
        val state = engine.ensureRead()
        return if (kind == 2) state else Unit
    }
}

/** Runs when a data collector stops; the engine keeps nothing per collector, so nothing is released. */
class CompletionTask(engine: StoreEngine, completion: Continuation<*>?) : suspend (Any?, Any?) -> Unit {
    override suspend fun invoke(collector: Any?, cause: Any?) {}
}
