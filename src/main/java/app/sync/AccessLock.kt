package app.sync

import kotlinx.coroutines.sync.Mutex

/** The lock a transaction's work runs under. */
class AccessLock : Mutex by Mutex()
