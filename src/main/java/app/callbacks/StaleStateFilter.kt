package app.callbacks

import app.datastore.DataState
import app.datastore.StoreState
import kotlin.coroutines.Continuation

/** Kind 3: true for data no newer than [start], which a reader has already seen. */
class StaleStateFilter(private val start: StoreState, completion: Continuation<*>?, kind: Int) : suspend (Any?) -> Boolean {
    override suspend fun invoke(state: Any?) = state is DataState && state.version <= start.version
}
