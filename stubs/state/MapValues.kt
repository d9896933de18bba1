// Stand-in for the Compose runtime's read-only map of values (only the members this app calls).
package state

data class MapValues(val map: Map<*, *>)
