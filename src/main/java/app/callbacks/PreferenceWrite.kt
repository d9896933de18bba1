package app.callbacks

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

/** Kind 3 (the only kind used): writes a Long preference, or removes the key for null. */
class PreferenceWrite(
  private val key: Preferences.Key<*>,
  private val value: Long?,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
  @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (MutablePreferences) -> Unit {
  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(preferences: MutablePreferences) {
    val longKey = key as Preferences.Key<Long>
    if (value == null) preferences.remove(longKey) else preferences[longKey] = value
  }
}
