/*
 * Plain style records for text, plus savers that rebuild attribute values from their saved forms.
 * Each Saver holds one restore function. Savers wraps saved Ints and Longs back into their value
 * types and returns every other attribute by a cast. PlatformSavers hands restoring to
 * MappingFunction instances.
 */
package app.bridge

import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import graphics.Shadow
import locale.LocaleList
import style.BaselineShift
import style.ForegroundStyle
import style.GeometricTransform
import style.Hyphens
import style.LineHeightStyle
import style.TextAlign
import style.TextDecoration
import style.TextDirection
import style.TextIndent
import style.TextMotion
import unit.TextUnit

data class TextAnnotation(val value: String)

data class EmojiSupportMatch(@JvmField val value: Int)

data class PlatformParagraphStyle(val emojiSupportMatch: Int, val includeFontPadding: Boolean)

data class ParagraphStyle(
  val textAlign: Int,
  val textDirection: Int,
  val lineHeight: Long,
  val textIndent: TextIndent?,
  val platformStyle: PlatformParagraphStyle?,
  val lineHeightStyle: LineHeightStyle?,
  val lineBreak: Int,
  val hyphens: Int,
  val textMotion: TextMotion?,
)

/**
 * foreground, fontSize, letterSpacing and background must be given. Every other field may be null.
 */
data class SpanStyle(
  val foreground: ForegroundStyle,
  val fontSize: Long,
  val fontWeight: FontWeight?,
  val fontStyle: FontStyle?,
  val fontSynthesis: FontSynthesis?,
  val fontFeatureSettings: String?,
  val letterSpacing: Long,
  val baselineShift: BaselineShift?,
  val geometricTransform: GeometricTransform?,
  val localeList: LocaleList?,
  val background: Long,
  val textDecoration: TextDecoration?,
  val shadow: Shadow?,
  val platformStyle: Any?,
)

/** Turns a saved value back into its object. */
class Saver(@JvmField val restore: (Any) -> Any?)

/** Savers of text attributes; the opaque ones are saved as the objects themselves. */
object Savers {
  /**
   * A saved value of any other type throws ClassCastException, and the same holds for every
   * restorer in this object.
   */
  @JvmField val textAlign = Saver { TextAlign(it as Int) }
  @JvmField val textDirection = Saver { TextDirection(it as Int) }
  /**
   * Example: a saved Long such as a lineHeight or fontSize comes back wrapped as a TextUnit.
   */
  @JvmField val textUnit = Saver { TextUnit(it as Long) }
  @JvmField val hyphens = Saver { Hyphens(it as Int) }
  /**
   * From here on, restore returns the very object that was saved, so the saved form and the
   * restored value are the same instance.
   */
  @JvmField val textIndent = Saver { it as TextIndent }
  @JvmField val lineHeightStyle = Saver { it as LineHeightStyle }
  @JvmField val fontWeight = Saver { it as FontWeight }
  @JvmField val fontStyle = Saver { it as FontStyle }
  @JvmField val fontSynthesis = Saver { it as FontSynthesis }
  @JvmField val baselineShift = Saver { it as BaselineShift }
  @JvmField val geometricTransform = Saver { it as GeometricTransform }
  @JvmField val localeList = Saver { it as LocaleList }
  @JvmField val textDecoration = Saver { it as TextDecoration }
  @JvmField val shadow = Saver { it as Shadow }
}

/** Platform text savers: the restorers are MappingFunction kinds 3 to 7. */
object PlatformSavers {
  /**
   * Each Saver here is built from a MappingFunction of a given kind, and that function's own code
   * decides what is restored.
   */
  @JvmField val platformParagraphStyle = Saver(MappingFunction(3))
  @JvmField val emojiSupportMatch = Saver(MappingFunction(4))
  @JvmField val lineBreak = Saver(MappingFunction(5))
  @JvmField val textMotion = Saver(MappingFunction(6))
  @JvmField val linearity = Saver(MappingFunction(7))
}
