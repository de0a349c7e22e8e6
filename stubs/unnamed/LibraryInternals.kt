// Stand-ins for small Compose ui/foundation internals that the app's pieces implement
// or call (pointer icons, resolved text direction, value and long suppliers, measure and popup
// interfaces, selection adjustment, data-class helpers, the queued tasks of a node).
package unnamed

internal fun packRange(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
internal fun packFloats(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

/** PointerIcon. */
interface PointerIcon
/** The pointer icon a host resolves to. */
interface PointerIconValue
/** A node that shows a pointer icon. */
interface PointerHost
/** ResolvedTextDirection. */
enum class Direction { Ltr, Rtl }
/** A state read through an atomic holder. */
interface StateSource { fun read(): Any? }
/** State<T>.value. */
interface ValueProvider { fun getValue(): Any? }
/** A supplier of a long. */
fun interface LongProvider { fun getLong(): Long }
/** The continuation a resolver resumes. */
interface ContinuationState
/** What a measurement yields (Placeable) and what queued tasks run in. */
interface TaskScope
/** Where a measurable gets its popup/layout properties from. */
interface ViewStateProvider
/** SelectionAdjustment. */
interface SelectionAdjustment
/**
 * A marker with no behaviour; Compose's adjusts the selection by word.
 */
object SelectionAdjustments { @JvmField val CharacterWithWordAccelerate: SelectionAdjustment = object : SelectionAdjustment {} }
/** A cleanup run when a view is detached. */
fun interface CleanupAction { fun run() }
/** A view that can be disposed. */
fun interface ViewTarget { fun dispose() }

/** A queued task of a node, run with a step that names the scope. */
fun interface Task { fun run(step: TaskStep) }
class TaskStep(@JvmField val kind: Int, @JvmField val scope: TaskScope)

object StringBuilders {
    @JvmStatic fun appendAndBuild(builder: StringBuilder, value: Int, close: Char): String = builder.append(value).append(close).toString()
}

/** Generated data-class helpers. */
object DataClassUtils {
    @JvmStatic fun hashInt(value: Int, hash: Int, factor: Int) = (hash + value) * factor
    @JvmStatic fun hashBoolean(hash: Int, factor: Int, value: Boolean) = (hash + value.hashCode()) * factor
    @JvmStatic fun appendLast(builder: StringBuilder, value: Int, close: Char): String = builder.append(value).append(close).toString()
}
