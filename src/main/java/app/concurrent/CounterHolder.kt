package app.concurrent

import java.util.concurrent.atomic.AtomicInteger

/** Counts queued messages not yet consumed. */
class CounterHolder {
    val counter = AtomicInteger()
}
