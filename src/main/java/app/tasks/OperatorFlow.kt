package app.tasks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/** Kind 29: runs [action] with the collector before [upstream] starts. */
@Suppress("UNCHECKED_CAST")
class OperatorFlow(kind: Int, action: suspend (Any?) -> Any?, upstream: Flow<*>) :
    Flow<Any?> by (upstream as Flow<Any?>).onStart({ action(this) })
