package app.state

import kotlinx.coroutines.CoroutineScope

/** Runs a target inside a receiving coroutine scope. */
fun interface ScopeRunner {
  suspend fun runIn(scope: CoroutineScope, target: RunTarget): Any?
}

interface RunTarget
