package app.mapping

import app.datastore.DataState
import app.datastore.ReadFailedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Kind 27: store states to their values; a failed read throws its error. */
class MappedFlow(kind: Int, upstream: Flow<Any?>) : Flow<Any?> by upstream.map({
    when (it) {
        is ReadFailedState -> throw it.error
        is DataState -> it.value
        else -> throw IllegalStateException("Unexpected store state $it")
    }
})
