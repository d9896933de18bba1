/*
 * A flow that runs action with its collector and ending cause after upstream finishes.
 */
package app.completion

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

class CompletionFlow(upstream: Flow<Any?>, action: suspend (Any?, Any?) -> Unit) :
    Flow<Any?> by upstream.onCompletion({ action(this, it) })
