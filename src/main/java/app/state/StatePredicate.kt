package app.state

import app.datastore.FinalState
import kotlin.coroutines.Continuation

/** Kind 1: true until the store reaches its final state. */
class StatePredicate(arity: Int, completion: Continuation<*>?, kind: Int) : suspend (Any?) -> Boolean {
    override suspend fun invoke(state: Any?) = state !is FinalState
}
