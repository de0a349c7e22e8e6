// Stand-ins for ui-text's savers that CaseFunction restores with (a saver as a pair of functions).
package unnamed

/** A saver as a pair of functions; restore is called on what save gave. */
open class Saver(@JvmField val save: (Any?) -> Any?, @JvmField val restore: Any)

class TypedSaver(@JvmField val save: (Any?) -> Any?, @JvmField val restore: (Any?) -> Any?)

/** ui-text's savers that CaseFunction restores with. */
object Savers {
    @JvmField val RECT = Saver({ listOf((it as Rect).color, it.fontSize) }, { v: Any? -> (v as List<*>).let { Rect(it[0] as Long, it[1] as Long) } })
    @JvmField val BOUNDS = Saver({ b -> (b as Bounds).let { listOf(it.left, it.top, it.right, it.bottom).map { r -> r?.let { RECT.save(it) } } } }, CaseFunction(16))
    @JvmField val SPAN = Saver({ (it as TextSpan).let { s -> listOf(s.item, s.start, s.end, s.tag) } },
        { v: Any? -> (v as List<*>).let { TextSpan(it[0], it[1] as Int, it[2] as Int, it[3] as String) } })
    @JvmField val SPANS = Saver({ (it as List<*>).map { s -> SPAN.save(s) } }, CaseFunction(29))
    @JvmField val SIZE = TypedSaver({ (it as PackedOffset).packed }, { PackedOffset(it as Long) })
    @JvmField val TIMESTAMP = TypedSaver({ (it as Timestamp).value }, { Timestamp(it as Long) })
}
