/*
 * Converts one untyped input into a typed result for one of many small conversions, picked by the
 * integer kind fixed at construction. The conversions restore paragraph and span styles from
 * positional lists of saved values, wrap raw ints and maps, format or rethrow errors, and read or
 * clear key tables through a database connection. Others notify snapshot write observers, create
 * named coroutine scopes, and forward screen, purchase and video values to other modules. Each
 * call casts its input to the type its kind expects, so a mismatched input fails with a
 * ClassCastException. The only state is kind, so one instance can be invoked any number of times.
 */
package app.bridge

import com.brentvatne.react.VideoManagerModule
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.mapbuffer.MapBuffer
import com.margelo.nitro.iap.HybridRnIap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import content.ContentItem
import font.FontRequest
import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import font.Marker
import graphics.Color
import graphics.Shadow
import holder.ReferenceHolder
import locale.LocaleList
import screens.ActivityState
import screens.ScreenFragment
import screens.ScreenWrapper
import app.snapshot.SnapshotState
import snapshot.Snapshot
import sqlite.Connection
import state.MapValues
import style.BaselineShift
import style.ColorForeground
import style.ForegroundStyle
import style.GeometricTransform
import style.Hyphens
import style.LineBreak
import style.LineHeightStyle
import style.Linearity
import style.NoForeground
import style.TextAlign
import style.TextDecoration
import style.TextDirection
import style.TextIndent
import style.TextMotion
import unit.TextUnit
import video.VideoPlayerView

/**
 * One function class shared by many small mapping lambdas; [kind] selects which one runs.
 */
class MappingFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Fixes kind to 8, the FontRequest branch; the marker argument is not read.
     */
    constructor(marker: Marker) : this(8)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> TextAnnotation((input as String?)!!)
        1 -> {
            // Expects at least nine slots. Slots 0, 1, 2, 6 and 7 are required: null there makes
            // the !! throw a NullPointerException. The remaining slots are optional, and null or
            // false becomes null.
            val list = input as List<Any?>
            val textAlign = (list[0]?.let { Savers.textAlign.restore(it) } as TextAlign?)!!.value
            val textDirection = (list[1]?.let { Savers.textDirection.restore(it) } as TextDirection?)!!.value
            val lineHeight = (list[2]?.let { Savers.textUnit.restore(it) } as TextUnit?)!!.value
            // A stored `false` stands for an absent value
            val indentValue = list[3]
            // The restore lambda is cast to (Any) -> Any? so it can be called with the non-null
            // slot value. Every optional slot in this class repeats this pattern.
            val textIndent = if (indentValue == false || indentValue == null) null else (Savers.textIndent.restore as (Any) -> Any?)(indentValue) as TextIndent?
            val platformValue = list[4]
            val platformStyle = if (platformValue == false || platformValue == null) null else (PlatformSavers.platformParagraphStyle.restore as (Any) -> Any?)(platformValue) as PlatformParagraphStyle?
            val lineHeightValue = list[5]
            val lineHeightStyle = if (lineHeightValue == false || lineHeightValue == null) null else (Savers.lineHeightStyle.restore as (Any) -> Any?)(lineHeightValue) as LineHeightStyle?
            val lineBreakValue = list[6]
            // Restored as an optional, but then unwrapped with !!. A null slot therefore throws
            // here instead of yielding null.
            val lineBreak = (if (lineBreakValue == false || lineBreakValue == null) null else (PlatformSavers.lineBreak.restore as (Any) -> Any?)(lineBreakValue) as LineBreak?)!!.value
            val hyphens = (list[7]?.let { Savers.hyphens.restore(it) } as Hyphens?)!!.value
            val motionValue = list[8]
            val textMotion = if (motionValue == false || motionValue == null) null else (PlatformSavers.textMotion.restore as (Any) -> Any?)(motionValue) as TextMotion?
            ParagraphStyle(textAlign, textDirection, lineHeight, textIndent, platformStyle, lineHeightStyle, lineBreak, hyphens, textMotion)
        }
        2 -> {
            val list = input as List<Any?>
            val colorValue = list[0]
            val color = (if (colorValue != null) {
                // A stored Int becomes the upper 32 bits of the Long color. For example, 1 becomes
                // 1L shl 32 = 4294967296. Null throws.
                if (colorValue == false) Color(Color.UNSPECIFIED) else Color((colorValue as Int).toLong() shl 32)
            } else null)!!.value
            val restoreUnit = Savers.textUnit.restore
            val fontSize = (list[1]?.let { restoreUnit(it) } as TextUnit?)!!.value
            val weightValue = list[2]
            val fontWeight = if (weightValue == false || weightValue == null) null else (Savers.fontWeight.restore as (Any) -> Any?)(weightValue) as FontWeight?
            val styleValue = list[3]
            val fontStyle = if (styleValue == false || styleValue == null) null else (Savers.fontStyle.restore as (Any) -> Any?)(styleValue) as FontStyle?
            val synthesisValue = list[4]
            val fontSynthesis = if (synthesisValue == false || synthesisValue == null) null else (Savers.fontSynthesis.restore as (Any) -> Any?)(synthesisValue) as FontSynthesis?
            val fontFeatureSettings = list[6] as String?
            val letterSpacing = (list[7]?.let { restoreUnit(it) } as TextUnit?)!!.value
            val shiftValue = list[8]
            val baselineShift = if (shiftValue == false || shiftValue == null) null else (Savers.baselineShift.restore as (Any) -> Any?)(shiftValue) as BaselineShift?
            val transformValue = list[9]
            val geometricTransform = if (transformValue == false || transformValue == null) null else (Savers.geometricTransform.restore as (Any) -> Any?)(transformValue) as GeometricTransform?
            val localeValue = list[10]
            val localeList = if (localeValue == false || localeValue == null) null else (Savers.localeList.restore as (Any) -> Any?)(localeValue) as LocaleList?
            val backgroundValue = list[11]
            val background = (if (backgroundValue != null) {
                if (backgroundValue == false) Color(Color.UNSPECIFIED) else Color((backgroundValue as Int).toLong() shl 32)
            } else null)!!.value
            val decorationValue = list[12]
            val textDecoration = if (decorationValue == false || decorationValue == null) null else (Savers.textDecoration.restore as (Any) -> Any?)(decorationValue) as TextDecoration?
            val shadowValue = list[13]
            val shadow = if (shadowValue == false || shadowValue == null) null else (Savers.shadow.restore as (Any) -> Any?)(shadowValue) as Shadow?
            val foreground: ForegroundStyle = if (color != 16L) ColorForeground(color) else NoForeground
            // Background uses the same false-or-Int encoding as the color in slot 0. The final
            // constructor argument is always passed as null.
            SpanStyle(foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFeatureSettings, letterSpacing, baselineShift, geometricTransform, localeList, background, textDecoration, shadow, null)
        }
        3 -> {
            val list = input as List<Any>
            // Slot 0 holds includeFontPadding and slot 1 holds the emoji match. The constructor
            // below takes them in the opposite order.
            val includeFontPadding = (list[0] as Boolean?)!!
            val matchValue = list[1]
            val emojiSupportMatch = (if (matchValue == false || matchValue == null) null else (PlatformSavers.emojiSupportMatch.restore as (Any) -> Any?)(matchValue) as EmojiSupportMatch?)!!.value
            PlatformParagraphStyle(emojiSupportMatch, includeFontPadding)
        }
        // Kinds 4, 5 and 7 wrap the stored Int directly, with no validation of its range.
        4 -> EmojiSupportMatch(input as Int)
        5 -> LineBreak(input as Int)
        6 -> {
            val list = input as List<Any>
            val linearityValue = list[0]
            // Slot 0 holds the linearity and slot 1 holds the subpixel flag. Both are required, so
            // null in either throws.
            val linearity = (if (linearityValue == false || linearityValue == null) null else (PlatformSavers.linearity.restore as (Any) -> Any?)(linearityValue) as Linearity?)!!.value
            val subpixelPositioning = (list[1] as Boolean?)!!
            TextMotion(linearity, subpixelPositioning)
        }
        7 -> Linearity(input as Int)
        8 -> {
            input as FontRequest
            throw NullPointerException()
        }
        9 -> input as ContentItem
        10 -> {
            (input as ReferenceHolder).reference?.release()
            Unit
        }
        11 -> {
            val entry = input as MapBuffer.Entry
            // Renders one entry as key=value. Strings are quoted and nested maps use their own
            // toString. For example, key 3 with INT 7 gives 3=7. The branch returns the
            // StringBuilder itself, not a String.
            val builder = StringBuilder()
            builder.append(entry.key)
            builder.append('=')
            when (entry.type) {
                MapBuffer.DataType.BOOL -> builder.append(entry.booleanValue)
                MapBuffer.DataType.INT -> builder.append(entry.intValue)
                MapBuffer.DataType.DOUBLE -> builder.append(entry.doubleValue)
                MapBuffer.DataType.STRING -> {
                    builder.append('"')
                    builder.append(entry.stringValue)
                    builder.append('"')
                }
                MapBuffer.DataType.MAP -> builder.append(entry.mapBufferValue.toString())
                MapBuffer.DataType.LONG -> builder.append(entry.longValue)
            }
            builder
        }
        // Rethrows the given exception. This branch never returns a value.
        12 -> throw input as Exception
        13 -> MapValues(input as Map<*, *>)
        14 -> {
            // Passes the written value to every global write observer.
            synchronized(SnapshotState.lock) {
                // Observers run in list order while SnapshotState.lock is held. An observer that
                // waits on another thread needing this lock will block it.
                val observers = SnapshotState.globalWriteObservers as List<(Any?) -> Any?>
                for (index in 0 until observers.size) {
                    observers[index](input)
                }
            }
            Unit
        }
        15 -> {
            input as Snapshot
            Unit
        }
        16 -> {
            val error = input as Throwable
            "${error.javaClass.simpleName}: ${error.message ?: "no message"}"
        }
        17 -> {
            // Collects column 0 of every row into a list. An empty table gives an empty list. The
            // finally block closes the statement even if step or getText throws.
            val statement = (input as Connection).prepare("SELECT `key` FROM Storage")
            try {
                val keys = ArrayList<String>()
                while (statement.step()) {
                    keys.add(statement.getText(0))
                }
                keys
            } finally {
                statement.close()
            }
        }
        18 -> {
            val statement = (input as Connection).prepare("DELETE FROM Storage")
            try {
                // A single step runs the delete. The statement is closed whether or not the step
                // succeeds.
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        19 -> {
            // Same read loop as kind 17, run against the entries table instead of Storage.
            val statement = (input as Connection).prepare("SELECT `key` FROM entries")
            try {
                val keys = ArrayList<String>()
                while (statement.step()) {
                    keys.add(statement.getText(0))
                }
                keys
            } finally {
                statement.close()
            }
        }
        20 -> {
            // Same single-step delete as kind 18, run against the entries table.
            val statement = (input as Connection).prepare("DELETE FROM entries")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        // The new Job has no parent, so cancelling this scope affects only coroutines started in
        // it. The input string becomes the scope's CoroutineName.
        21 -> CoroutineScope(Job() + CoroutineName(input as String))
        22 -> {
            input as WritableMap
            Unit
        }
        23 -> (input as ScreenWrapper).content()
        24 -> {
            val wrapper = input as ScreenWrapper
            (wrapper as ScreenFragment).screen.activityState == ActivityState.INACTIVE
        }
        25 -> {
            input as Number
            // Any Number input gives 0.0f; its value is ignored.
            0.0f
        }
        // Kinds 26 and 27 hand the throwable to HybridRnIap and return its result unchanged.
        26 -> HybridRnIap.toError(input as Throwable)
        27 -> HybridRnIap.messageOf(input as Throwable)
        // Kind 28 calls f on the view. Every other unmatched kind calls d.
        28 -> VideoManagerModule.f(input as VideoPlayerView)
        else -> VideoManagerModule.d(input as VideoPlayerView)
    }
}
