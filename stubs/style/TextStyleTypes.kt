// Stand-in for Compose text's style types (only the members this app calls).
package style

data class TextAlign(@JvmField val value: Int)

data class TextDirection(@JvmField val value: Int)

data class Hyphens(@JvmField val value: Int)

data class LineBreak(@JvmField val value: Int)

data class Linearity(@JvmField val value: Int)

data class TextMotion(val linearity: Int, val subpixelTextPositioning: Boolean)

sealed interface ForegroundStyle

data class ColorForeground(val color: Long) : ForegroundStyle

object NoForeground : ForegroundStyle

class TextIndent

class LineHeightStyle

class BaselineShift

class GeometricTransform

class TextDecoration
