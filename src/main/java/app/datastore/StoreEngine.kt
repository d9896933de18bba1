/*
 * Stores preferences as a serialised map in a file, with a state-flow cache in front of it.
 * ensureRead loads the file when the cache holds nothing usable and caches either the data or the
 * read error. StoreWriter.consume applies one update message against that state and writes a
 * changed result to disk before moving the cache to the next version. When the scope's job
 * completes, the cache becomes a final state and the update queue closes with the same cause.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.concurrent.CounterHolder
import app.state.BillingFlowContinuation
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * A preferences store kept in [file] (a serialised map; absent means empty). Reads follow [cache];
 * updates go one at a time through [writer], on [scope].
 */
class StoreEngine(private val file: File, val scope: CoroutineScope) : DataStore<Preferences> {
    val cache = StoreCache()
    val writer = StoreWriter(this)

    init {
        // Without a Job in the scope nothing is registered; a normal completion has a null cause,
        // so a CancellationException is used.
        scope.coroutineContext[Job]?.invokeOnCompletion { cause ->
            val end = cause ?: CancellationException("DataStore scope was cancelled")
            cache.flow.value = FinalState(end)
            writer.queue.close(end)
        }
    }

    override val data: Flow<Preferences> = flow { BillingFlowContinuation(this@StoreEngine, 14).invoke(this) }

    @Suppress("UNCHECKED_CAST")
    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences =
        coroutineScope {
            BillingFlowContinuation(this@StoreEngine, transform as suspend (Any?) -> Any?).invoke(this) as Preferences
        }

    /** Reads the file unless the cache holds data or the final state, and returns the cache state. */
    fun ensureRead(): StoreState {
        val current = cache.currentState()
        if (current is DataState || current is FinalState) return current
        val next = try {
            // Uninitialized and failed states both carry version -1 here, so the first successful
            // read becomes version 0.
            DataState(readFile(), maxOf(current.version, 0))
        } catch (e: Exception) {
            ReadFailedState(e, current.version)
        }
        // If another caller replaced the state in the meantime, this result is dropped and the
        // state that caller set is returned.
        cache.flow.compareAndSet(current, next)
        return cache.currentState()
    }

    @Suppress("UNCHECKED_CAST")
    private fun readFile(): Preferences {
        // A missing file reads as an empty map; a corrupt file throws, which ensureRead caches as
        // a failed read.
        if (!file.exists()) return Preferences()
        ObjectInputStream(file.inputStream()).use { return Preferences(it.readObject() as Map<String, Any?>) }
    }

    internal fun writeFile(value: Preferences) {
        file.parentFile?.mkdirs()
        ObjectOutputStream(file.outputStream()).use { it.writeObject(value.asMap()) }
    }
}

class StoreCache {
    val flow = MutableStateFlow<StoreState>(UninitializedState)

    fun currentState() = flow.value
}

class StoreWriter(private val engine: StoreEngine) {
    val queue = Channel<UpdateMessage>(Channel.UNLIMITED)
    val pending = CounterHolder()
    val scope: CoroutineScope get() = engine.scope

    /** Runs one update on current data; a changed result is written, cached as the next version and acknowledged. */
    suspend fun consume(message: UpdateMessage) {
        message.ack.completeWith(runCatching {
            val state = engine.ensureRead()
            if (state is ReadFailedState) throw state.error
            if (state is FinalState) throw state.cause
            state as DataState
            val updated = withContext(message.callerContext) { message.block(state.value) }
            // An equal result skips the disk write and keeps the version; a changed result at
            // version 4 is written, then cached as version 5.
            if (updated != state.value) {
                engine.writeFile(updated as Preferences)
                engine.cache.flow.value = DataState(updated, state.version + 1)
            }
            updated
        })
    }
}
