// Stand-in for Compose graphics' Color and Shadow (only the members this app calls).
package graphics

class Color(@JvmField val value: Long) {
  companion object {
    /** The packed value of an unspecified colour. */
    const val UNSPECIFIED = 16L
  }
}

class Shadow
