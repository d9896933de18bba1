// Stand-in for AndroidX DataStore's Preferences, MutablePreferences and edit (only the members this app calls).
package androidx.datastore.preferences.core

import androidx.datastore.core.DataStore

/** Values by key name; equal when their maps are equal. */
open class Preferences(map: Map<String, Any?> = emptyMap()) {
    protected val values = HashMap(map)

    class Key<T>(val name: String)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Key<T>): T? = values[key.name] as T?

    fun asMap(): Map<String, Any?> = HashMap(values)

    fun toMutablePreferences() = MutablePreferences(values)

    override fun equals(other: Any?) = other is Preferences && other.values == values
    override fun hashCode() = values.hashCode()
}

class MutablePreferences(map: Map<String, Any?>) : Preferences(map) {
    operator fun <T> set(key: Key<T>, value: T) {
        values[key.name] = value
    }

    fun remove(key: Key<*>) {
        values.remove(key.name)
    }
}

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { it.toMutablePreferences().apply { transform(this) } }
