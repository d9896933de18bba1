/*
 * Drops upstream values while predicate holds, then emits the rest unchanged.
 */
package app.skipping

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.dropWhile

class SkippingFlow(upstream: Flow<Any?>, predicate: suspend (Any?) -> Boolean) :
    Flow<Any?> by upstream.dropWhile({ predicate(it) })
