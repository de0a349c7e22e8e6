// Stand-ins for the Compose values that CaseFunction's library kinds restore or read (ui-text's
// saveable values: text ranges, spans, shadows, indents, weights and the like; composition-local
// reads of a modifier node; the releasable holder), as plain value classes.
package unnamed

import android.content.Context

data class Range(@JvmField val start: Int, @JvmField val end: Int)
fun interface Releasable { fun release() }
class ReleasableHolder(@JvmField var releasable: Releasable?)

/** A node reading composition locals: the values provided to it, else each key's default. */
class ContextHolder(@JvmField val provided: Map<LocalKey, Any?>, @JvmField val defaults: (LocalKey) -> Any?)

object Common {
    @JvmStatic fun read(holder: ContextHolder, key: LocalKey): Any? = if (holder.provided.containsKey(key)) holder.provided[key] else holder.defaults(key)
    @JvmStatic fun equal(a: Any?, b: Any?) = a == b
}

data class Scale(@JvmField val density: Float, @JvmField val fontScale: Float)
data class Zone(@JvmField val id: String)
data class ZoneConfig(@JvmField val time: Long, @JvmField val zone: Zone)
data class RenderContext(@JvmField val context: Context?, @JvmField val scale: Scale?, @JvmField val time: Long, @JvmField val zone: Zone)
object ContextLocals { @JvmField val CONTEXT = LocalKey { null } }
object ScaleLocals { @JvmField val SCALE = LocalKey { null } }
object ZoneConfigLocals { @JvmField val ZONE_CONFIG = LocalKey { null } }

/** A saver's restore side marker (kind 8, 11, 12 take one and do nothing with it). */
class Trigger
data class ValueBox(@JvmField val value: Any?)
data class RestoredMap(@JvmField val map: Map<*, *>)

/** SpanStyle as saved inside link styles. */
data class Rect(@JvmField val color: Long, @JvmField val fontSize: Long)
/** TextLinkStyles: style, focused, hovered and pressed styles. */
data class Bounds(@JvmField val left: Rect?, @JvmField val top: Rect?, @JvmField val right: Rect?, @JvmField val bottom: Rect?)
data class TextSpan(@JvmField val item: Any?, @JvmField val start: Int, @JvmField val end: Int, @JvmField val tag: String)
/** AnnotatedString: spans and text. */
data class SpannedText(@JvmField val spans: List<*>?, @JvmField val text: String)
data class IntMode(@JvmField val value: Int)
data class IntFlags(@JvmField val value: Int) { companion object { @JvmField val DEFAULT = IntFlags(0) } }
data class IntStyle(@JvmField val value: Int)
data class IntKind(@JvmField val value: Int)
data class IntWeight(@JvmField val value: Int)
data class FloatValue(@JvmField val value: Float)
/** TextGeometricTransform: scale and skew. */
data class FloatPair(@JvmField val first: Float, @JvmField val second: Float)
enum class TimestampUnit { Unspecified, Sp, Em }
/** TextUnit: a packed value. */
data class Timestamp(@JvmField val value: Long) { companion object { @JvmField val UNITS = TimestampUnit.values() } }
/** TextIndent: first-line and rest-line indents. */
data class TimestampPair(@JvmField val first: Long, @JvmField val rest: Long) { companion object { @JvmField val DEFAULT = TimestampPair(0L, 0L) } }
/** TextRange, packed start and end. */
data class TextRange(@JvmField val value: Long)
/** Shadow: blur radius, colour and offset. */
data class ShadowStyle(@JvmField val blurRadius: Float, @JvmField val color: Long, @JvmField val offset: Long) { companion object { @JvmField val DEFAULT = ShadowStyle(0f, 0L, 0L) } }
/** LinkAnnotation.Url: url and styles. */
data class NamedBounds(@JvmField val name: String, @JvmField val bounds: Bounds?)

object StringHelper {
    @JvmStatic fun appendAndClose(builder: StringBuilder, value: Int, close: Char): String = builder.append(value).append(close).toString()
}
