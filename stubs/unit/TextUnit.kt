// Stand-in for Compose's TextUnit (only the members this app calls).
package unit

data class TextUnit(@JvmField val value: Long)
