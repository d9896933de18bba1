/*
 * Emits upstream values while predicate holds and ends at the first one that fails it.
 */
package app.filtering

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.takeWhile

class FilteredFlow(upstream: Flow<Any?>, predicate: suspend (Any?) -> Boolean) :
    Flow<Any?> by upstream.takeWhile({ predicate(it) })
