/*
 * Supplies the top-level functions behind a screen for reordering, hiding and renaming the
 * activities that answer a plain-text PROCESS_TEXT query, together with general Compose,
 * coroutine, color-space and layout helpers that the screen draws on. MainScreen remembers a set
 * of MutableValue holders and passes them to plain helper functions, which read the view model's
 * current state and write back the ordered list. A move first resyncs the ordered list from the
 * saved order and reorders it through reorderItems. It then passes through applyVisibleOrder and
 * saveSettingsKeepingExtras into saveSettings, which either saves or falls back to
 * resetPendingState. The color functions compose column-major 3x3 matrices to adapt a color space
 * to a default white point, and the coroutine functions pair updateThreadContext with
 * restoreThreadContext around an inline resume.
 */
@file:JvmName("ComposeUtilsKt")

package unnamed

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.gestures.Orientation
import io.github.selectionmenucontrol.MainActivity
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.UUID
import kotlin.math.abs

@JvmField
val typedSingleton = TypedSingleton(2)

@JvmField
val plainSingleton = PlainSingleton()

@JvmField
val sentinel = Sentinel(17)

/**
 * toArrayDefensive returns this for every empty result, so callers share one zero-length instance
 * instead of getting a fresh array each time.
 */
@JvmField
val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)

@JvmField
val composableContent = ComposableLambda(846131246, false, IndexedLambda(3, 0.toByte()))

@JvmField
val UNDEFINED = Symbol("UNDEFINED", 1)

@JvmField
val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED", 1)

/**
 * awaitMatching stores this marker before collecting. Because it is compared by identity, a
 * matching element that is itself null can still be told apart from the case where nothing
 * matched.
 */
@JvmField
val NULL = Symbol("NULL", 1)

@JvmField
val emptyStackTrace = arrayOfNulls<StackTraceElement>(0)

@JvmField
val emptyLongArray = LongArray(0)

@JvmField
val emptyStackTraceElements = arrayOfNulls<StackTraceElement>(0)

/**
 * updateThreadContext returns this when the context holds no counted elements.
 * restoreThreadContext and resumeCancellable compare against it by identity to skip all restore
 * work.
 */
@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 1)

/**
 * threadContextElements runs this fold step from a start of 0 to obtain the element count.
 */
@JvmField
val countAll = ContextFoldOperation(0, 0.toByte())

/**
 * restoreThreadContext runs this fold step when the saved state it receives is not a ThreadState.
 */
@JvmField
val findOne = ContextFoldOperation(1, 0.toByte())

/**
 * updateThreadContext runs this fold step with a ThreadState accumulator built from the element
 * count.
 */
@JvmField
val updateState = ContextFoldOperation(2, 0.toByte())

/**
 * Reports through ErrorReporter only when the maximum along the scroll axis is Int.MAX_VALUE,
 * meaning unbounded. Any finite maximum returns silently. Every orientation other than Vertical is
 * checked on width and gets the horizontal message.
 */
fun checkScrollableConstraints(
    constraint: Long,
    orientation: Orientation,
) {
    if (orientation == Orientation.Vertical) {
        if (Constraints.maxHeight(constraint) != Int.MAX_VALUE) return

        ErrorReporter.logError(
            "Vertically scrollable component was measured with an infinity maximum height " +
                    "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                    "like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a " +
                    "header before the list of items please add a header as a separate item() before " +
                    "the main items() inside the LazyColumn scope. There could be other reasons for " +
                    "this to happen: your ComposeView was added into a LinearLayout with some weight, " +
                    "you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " +
                    "Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.",
        )
    } else {
        if (Constraints.maxWidth(constraint) != Int.MAX_VALUE) return

        ErrorReporter.logError(
            "Horizontally scrollable component was measured with an infinity maximum width " +
                    "constraints, which is disallowed. One of the common reasons is nesting layouts " +
                    "like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a " +
                    "header before the list of items please add a header as a separate item() before " +
                    "the main items() inside the LazyRow scope. There could be other reasons for " +
                    "this to happen: your ComposeView was added into a LinearLayout with some weight, " +
                    "you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. " +
                    "Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.",
        )
    }
}

/**
 * Builds a chromatic adaptation matrix as inverse(M) * diag(s) * M. M is coneResponseMatrix, and s
 * is the per-channel ratio of the two white points after both are converted to cone response. All
 * matrices are column-major 3x3 arrays. The first two calls overwrite both white-point arrays in
 * place, so callers must pass arrays they no longer need.
 */
fun multiplyColorMatrices(coneResponseMatrix: FloatArray, adaptedWhitePointXyz: FloatArray, inputWhitePointXyz: FloatArray): FloatArray {
    // After these two calls each white point holds M times its original XYZ vector, and the ratio
    // below is taken component by component from those converted values.
    multiplyMatrix3x3InPlace(coneResponseMatrix, adaptedWhitePointXyz)
    multiplyMatrix3x3InPlace(coneResponseMatrix, inputWhitePointXyz)
    // Example: converted white points (1, 1, 1) on the adapted side and (2, 1, 0.5) on the input
    // side give s = (2, 1, 0.5). Equal white points give s = (1, 1, 1) and a result that is the
    // identity up to float rounding.
    val scale = floatArrayOf(
        inputWhitePointXyz[0] / adaptedWhitePointXyz[0],
        inputWhitePointXyz[1] / adaptedWhitePointXyz[1],
        inputWhitePointXyz[2] / adaptedWhitePointXyz[2],
    )

    val invertedAdaptedMatrix = invertMatrix3x3(coneResponseMatrix)
    // In column-major order, indices 0..2 form the first column. Multiplying entry k of each
    // column by scale[k] therefore scales row k, which yields diag(s) * M.
    return multiplyMatrix3x3(invertedAdaptedMatrix, floatArrayOf(
        scale[0] * coneResponseMatrix[0], scale[1] * coneResponseMatrix[1], scale[2] * coneResponseMatrix[2],
        scale[0] * coneResponseMatrix[3], scale[1] * coneResponseMatrix[4], scale[2] * coneResponseMatrix[5],
        scale[0] * coneResponseMatrix[6], scale[1] * coneResponseMatrix[7], scale[2] * coneResponseMatrix[8]
    ))
}

/**
 * Points count as equal when the same instance is passed, or when both coordinates differ by
 * strictly less than 0.001. For example (0.5, 0.5) and (0.5005, 0.5) match, while (0.5, 0.5) and
 * (0.502, 0.5) do not. adaptToDefaultWhitePoint uses this to skip a space whose white point
 * already matches.
 */
fun isNearlyEqualPoint(point1: Point, point2: Point): Boolean {
    if (point1 === point2) return true
    val tolerance = 0.001f
    return abs(point1.x - point2.x) < tolerance && abs(point1.y - point2.y) < tolerance
}

/**
 * Returns a new Brush that keeps every field of the receiver except the second constructor
 * argument, which becomes alpha. The shader value must be a FloatVector, or the cast throws
 * ClassCastException. Its value is wrapped in a new FloatVector, so the copy does not hold the
 * receiver's vector object.
 */
fun Brush.withAlpha(alpha: Float): Brush =
    Brush(
        this.converter,
        alpha,
        FloatVector((this.shaderValue as FloatVector).value),
        this.lastFrameTime,
        this.finishedTime,
        this.running,
    )

/**
 * The same instance on both sides short-circuits to DimensionIdentity. DimensionSpecified is used
 * only when both arguments pass CommonUtils.isSpecified with the same constant, and the casts to
 * Spec rely on that check. A mix, or two unspecified arguments, yields DimensionMixed with 0.
 */
fun arrangeSpacingFor(spec1: Dimension, spec2: Dimension): DimensionMixed {
    if (spec1 === spec2) return DimensionIdentity(spec1, spec1, 1)

    val firstSpecified = CommonUtils.isSpecified(spec1.packed, 12884901888L)
    // This value already requires firstSpecified, so the condition below depends on this value
    // alone.
    val bothSpecified = firstSpecified && CommonUtils.isSpecified(spec2.packed, 12884901888L)

    return if (firstSpecified && bothSpecified) DimensionSpecified(spec1 as Spec, spec2 as Spec)
    else DimensionMixed(spec1, spec2, 0)
}

/**
 * StateShader and ShaderCache instances come back unchanged, so calling this on its own result
 * never nests one ShaderCache inside another. Any other shader is wrapped exactly once.
 */
fun wrapIfNeeded(self: Shader): Shader =
    when (self) {
        is StateShader -> self
        is ShaderCache -> self
        else -> ShaderCache(self)
    }

/** Depth of the nearest ancestor carrying [tagId], or [Int.MAX_VALUE] when none or when the tags disagree. */
fun View.findTagDepth(tagId: Int): Int {
    // Depth 0 is the receiver, and depth grows by one per parent for as long as parents are Views.
    // Every ancestor whose tag equals the first tag found overwrites depth, so the walk reports
    // the highest such ancestor. At the first ancestor with a different tag, it stops and returns
    // the depth reached so far. Example: receiver tagged T, parent untagged and grandparent tagged
    // T gives 2. The same grandparent tagged U gives 0.
    var lastDepth = 0
    var depth = Int.MAX_VALUE
    var foundTag: Any? = null
    var currentView: View? = this
    while (currentView != null) {
        val tag = currentView.getTag(tagId)
        if (tag != null) {
            if (foundTag == null) {
                foundTag = tag
            } else if (tag != foundTag) {
                return depth
            }
            depth = lastDepth
        }
        lastDepth++
        val parent = OffsetPacker.parentOf(currentView)
        currentView = if (parent is View) parent else null
    }
    return depth
}

/**
 * A detached view answers itself. Otherwise the target depth is the smaller of the two tag depths,
 * and the upward walk returns the first of three outcomes. It returns a view holding a weak
 * reference to a CompositionParent, or the view at the target depth. When that view's parent is
 * not a ViewGroup, it returns the view one step below instead. When the walk runs off the top, it
 * returns the child of the topmost view reached.
 */
fun View.findNearestTaggedView(): View {
    if (!isAttachedToWindow) return this
    val depth = Math.min(findTagDepth(2131034229), findTagDepth(2131034232))
    // lastTaggedView trails currentView by one step and taggedView trails by two, which lets the
    // fallback return the child of the top view. For the chain A, B, C the walk ends on C and
    // returns B. A lone view returns itself.
    var lastTaggedView: View = this
    var currentDepth = 0
    var taggedView: View = lastTaggedView
    var currentView: View? = this
    while (currentView != null) {
        // The depth test comes before the weak-reference test at the same view. depth stays
        // Int.MAX_VALUE when neither tag was found, a count that no walk up a real hierarchy
        // reaches.
        if (currentDepth == depth) {
            if (currentView.parent !is ViewGroup) {
                return lastTaggedView
            }
            return currentView
        }
        if (currentView.getTaggedWeakReference() != null) {
            return currentView
        }
        currentDepth++
        val parent = OffsetPacker.parentOf(currentView)
        val next = if (parent is View) parent else null
        taggedView = lastTaggedView
        lastTaggedView = currentView
        currentView = next
    }
    return taggedView
}

/**
 * Collects flow with a PredicateCollector that shares holder. A FlowAbortException owned by this
 * collector ends collection without error. One raised by any other collector is rethrown, so an
 * abort meant for another collection keeps propagating. The value left in holder is returned. If
 * holder still holds the NULL marker, NoSuchElementException is thrown naming the predicate.
 */
suspend fun awaitMatching(flow: Shader, predicate: Block2): Any? {
    val holder = ValueRef()
    holder.element = NULL
    val collector = PredicateCollector(2, predicate, holder)
    try {
        flow.collect(collector)
    } catch (e: FlowAbortException) {
        if (e.owner !== collector) {
            throw e
        }
    }
    val element = holder.element
    if (element === NULL) {
        throw NoSuchElementException("Expected at least one element matching the predicate " + predicate)
    }
    return element
}

/**
 * Returns null when the tag is missing, is not a WeakReference, or its referent has been cleared.
 * A referent of any other type makes the cast throw ClassCastException.
 */
fun View.getTaggedWeakReference(): CompositionParent? =
    (getTag(2131034154) as? WeakReference<*>)?.get() as CompositionParent?

fun extractNativePaint(nativePaint: PaintWrapper?): Paint {
    // A non-null wrapper yields the platform Paint it holds. createPaint is the shown way such a
    // wrapper is built.
    if (nativePaint == null) {
        UnsupportedErrors.throwUnsupported(
            "Extracting native reference is only supported from " +
                    "androidx.compose.ui.graphics.AndroidPaint instances but received " +
                    Reflection.classOf((nativePaint as Any?)!!.javaClass).qualifiedName(),
        )
    }
    return nativePaint.nativePaint
}

/**
 * Only a DispatchedContinuation can supply a reusable waiter, and it is reused only when
 * resetForReuse returns true. Otherwise a fresh CancellableWaiter is built, with mode 1 for plain
 * continuations and 2 for dispatched ones.
 */
fun Continuation.resumeWithValue(): CancellableWaiter {
    if (this !is DispatchedContinuation) return CancellableWaiter(1, this)

    return this.reusableContinuation()?.takeIf { it.resetForReuse() } ?: CancellableWaiter(2, this)
}

/**
 * A handler found under the exception-handler key receives the exception, and nothing else runs.
 * Otherwise the exception goes to CommonUtils.handleCoroutineException. The same happens when the
 * lookup or the handler throws.
 */
fun CoroutineContext.reportException(exception: Throwable) {
    var target = exception
    try {
        val handler = get(Constants.exceptionHandlerKey) as ExceptionHandler?
        if (handler != null) {
            handler.handleException(this, target)
            return
        }
    } catch (inner: Throwable) {
        // When the handler throws a different exception, the original is added as suppressed to a
        // wrapping RuntimeException, so neither is lost. If the handler rethrew the very same
        // object, that object is passed on unwrapped.
        if (target !== inner) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", inner)
            CoroutineUtils.addSuppressedSafe(wrapped, target)
            target = wrapped
        }
        CommonUtils.handleCoroutineException(this, target)
        return
    }
    CommonUtils.handleCoroutineException(this, target)
}

/**
 * Reads the column-major array as rows (a b c), (d e f), (g h i) and expands the determinant along
 * the first row. It writes the adjugate divided by the determinant back in column-major order.
 * Example: diag(2, 4, 8), stored as [2,0,0, 0,4,0, 0,0,8], gives A = 32, det = 64 and a result of
 * diag(0.5, 0.25, 0.125). With a zero determinant the float divisions produce infinite or NaN
 * entries. Arrays shorter than 9 throw ArrayIndexOutOfBoundsException.
 */
fun invertMatrix3x3(matrix: FloatArray): FloatArray {
    val a = matrix[0]; val b = matrix[3]; val c = matrix[6]
    val d = matrix[1]; val e = matrix[4]; val f = matrix[7]
    val g = matrix[2]; val h = matrix[5]; val i = matrix[8]

    // A, B and C are the cofactors of a, b and c, which is why they also fill the first column of
    // the inverse.
    val A = e * i - f * h
    val B = f * g - d * i
    val C = d * h - e * g
    val det = a * A + b * B + c * C

    val inverted = FloatArray(matrix.size)
    inverted[0] = A / det
    inverted[1] = B / det
    inverted[2] = C / det
    inverted[3] = (c * h - b * i) / det
    inverted[4] = (a * i - c * g) / det
    inverted[5] = (b * g - a * h) / det
    inverted[6] = (b * f - c * e) / det
    inverted[7] = (c * d - a * f) / det
    inverted[8] = (a * e - b * d) / det
    return inverted
}

fun createModifier(stateHolder: LazyStateHolder, boundsInfo: BoundsInfo, orientation: Orientation): Modifier {
    return BoundsSearchElement(stateHolder, boundsInfo, orientation)
}

/**
 * Only regular items move: sortable, not fixed, and with an id outside pinnedIds. Every other item
 * keeps its exact index. The input list itself is returned when either id is absent among regular
 * items or both ids are the same. Example: [A, P, B, C] with P pinned and C moved to A gives
 * regular items [C, A, B] and the result [C, P, A, B].
 */
fun reorderItems(items: List<ListItem>, pinnedIds: Set<String>, fromId: String?, toId: String): List<ListItem> {
    fun ListItem.isRegularItem() = sortable && !fixed && id !in pinnedIds

    val regularItems = ArrayList(items.filter { it.isRegularItem() })
    val fromIndex = regularItems.indexOfFirst { it.id == fromId }
    val toIndex = regularItems.indexOfFirst { it.id == toId }
    if (fromIndex < 0 || toIndex < 0 || fromIndex == toIndex) {
        return items
    }
    // Move the item among the regular items, then put them back into the regular slots
    regularItems.add(toIndex, regularItems.removeAt(fromIndex))
    val reorderedRegular = regularItems.iterator()
    // The predicate is evaluated again in the same order as the filter. The iterator therefore
    // yields exactly one item per regular slot and never runs out.
    return items.map { if (it.isRegularItem()) reorderedRegular.next() else it }
}

/**
 * Multiplies two column-major 3x3 matrices into a new array, out = a * b. If either input is
 * shorter than 9, the all-zero array is returned instead of throwing.
 */
fun multiplyMatrix3x3(a: FloatArray, b: FloatArray): FloatArray {
    val out = FloatArray(9)
    if (a.size < 9 || b.size < 9) return out

    // Each group of three fills one column of out from the matching column of b. For example,
    // out[0..2] is a times the column (b[0], b[1], b[2]).
    out[0] = a[0] * b[0] + a[3] * b[1] + a[6] * b[2]
    out[1] = a[1] * b[0] + a[4] * b[1] + a[7] * b[2]
    out[2] = a[2] * b[0] + a[5] * b[1] + a[8] * b[2]

    out[3] = a[0] * b[3] + a[3] * b[4] + a[6] * b[5]
    out[4] = a[1] * b[3] + a[4] * b[4] + a[7] * b[5]
    out[5] = a[2] * b[3] + a[5] * b[4] + a[8] * b[5]

    out[6] = a[0] * b[6] + a[3] * b[7] + a[6] * b[8]
    out[7] = a[1] * b[6] + a[4] * b[7] + a[7] * b[8]
    out[8] = a[2] * b[6] + a[5] * b[7] + a[8] * b[8]

    return out
}

/**
 * Treats b as a column vector, overwrites its first three entries with a * b and returns the same
 * array. x, y and z are copied first because every row must read the original components; without
 * the copies, row two would use the updated b[0]. Inputs that are too short return b untouched.
 */
fun multiplyMatrix3x3InPlace(a: FloatArray, b: FloatArray): FloatArray {
    if (a.size < 9 || b.size < 3) return b

    val x = b[0]
    val y = b[1]
    val z = b[2]

    b[0] = a[0] * x + a[3] * y + a[6] * z
    b[1] = a[1] * x + a[4] * y + a[7] * z
    b[2] = a[2] * x + a[5] * y + a[8] * z

    return b
}

fun thenCallback(modifier: Modifier, callback: Block1): Modifier {
    return modifier.then(CallbackElement(callback))
}

fun thenListener(modifier: Modifier, listener: Block1): Modifier {
    return modifier.then(ListenerElement(listener))
}

/**
 * Returns the part of the viewport that content actually covers. The start moves in to item 0's
 * offset when item 0 is visible, and the end moves in to the last item's end when item itemCount -
 * 1 is visible. Example: viewport 0..1000 with item 0 at 40 and the last item ending at 600 gives
 * 40..600. With neither edge item visible, the result is 0..1000. Zero items, non-finite bounds,
 * or an empty or inverted range give null.
 */
fun visibleContentRange(state: ListScrollState, itemCount: Int): FloatRange? {
    if (itemCount != 0) {
        val layoutInfo = state.layoutInfo()
        val viewportStart = layoutInfo.viewportStartOffset.toFloat()
        val visibleItems: Iterable<*> = layoutInfo.visibleItems
        val viewportEnd = layoutInfo.viewportEndOffset.toFloat()
        var first: Any? = null
        val firstIterator = visibleItems.iterator()
        while (firstIterator.hasNext()) {
            val next = firstIterator.next()
            if ((next as ListItemInfo).index == 0) {
                first = next
                break
            }
        }
        val firstInfo = first as ListItemInfo?
        val firstOffset: Float? = if (firstInfo != null) firstInfo.offset.toFloat() else null
        var last: Any? = null
        val lastIterator = visibleItems.iterator()
        while (lastIterator.hasNext()) {
            val next = lastIterator.next()
            if ((next as ListItemInfo).index == itemCount - 1) {
                last = next
                break
            }
        }
        val lastInfo = last as ListItemInfo?
        val lastEnd: Float? = if (lastInfo != null) (lastInfo.offset + lastInfo.size).toFloat() else null
        // abs(x) <= Float.MAX_VALUE is false for infinities and for NaN, so these checks reject
        // both before a range is built.
        if (abs(viewportStart) <= Float.MAX_VALUE && abs(viewportEnd) <= Float.MAX_VALUE) {
            val max = Math.max(viewportStart, firstOffset ?: viewportStart)
            val min = Math.min(viewportEnd, lastEnd ?: viewportEnd)
            if (abs(max) <= Float.MAX_VALUE && abs(min) <= Float.MAX_VALUE && min > max) {
                return FloatRange(max, min)
            }
        }
        return null
    }
    return null
}

/**
 * With no range, the offset is only rounded. Otherwise the allowed positions run from ceil(start)
 * to floor(end - size), so the whole size fits inside the range. Example: range 40..600 with size
 * 100 allows 40..500, and an offset of 520.4 rounds to 520 and is clamped to 500. A range narrower
 * than size leaves max below min, and min is returned.
 */
fun coerceOffsetInRange(offset: Float, size: Float, range: FloatRange?): Int {
    if (range == null) {
        return KotlinHelpers.roundToInt(offset)
    }
    val min = Math.ceil(range.start.toDouble()).toFloat().toInt()
    val max = Math.floor((range.end - size).toDouble()).toFloat().toInt()
    if (max >= min) {
        return OffsetPacker.coerceIn(KotlinHelpers.roundToInt(offset), min, max)
    }
    return min
}

/**
 * Centers the sizes in constraints, then hands out consecutive positions, rounding each one. For
 * example, constraints 100 and sizes [20, 30] start at 25, giving tops 25 and 45. With reverseOrder,
 * positions are assigned from the last index to the first, so the last item gets the first slot.
 */
fun arrangeSpacing(
    constraints: Int,
    sizes: IntArray,
    positions: IntArray,
    reverseOrder: Boolean
) {
    // Positions start at half the free space, which turns negative when the sizes exceed
    // constraints. Math.round on a float rounds halves up: constraints 101 with sizes [20, 30]
    // give 25.5 and 45.5, stored as 26 and 46. positions needs at least sizes.size entries.
    val totalSize = sizes.sum()
    var position = (constraints - totalSize) / 2f
    if (!reverseOrder) {
        for (i in sizes.indices) {
            positions[i] = Math.round(position)
            position += sizes[i]
        }
    } else {
        // In reverse the running position still increases. With constraints 100 and sizes [20,
        // 30], index 1 gets 25 and index 0 gets 55.
        for (i in sizes.indices.reversed()) {
            positions[i] = Math.round(position)
            position += sizes[i]
        }
    }
}

/**
 * A detached node is reported through Preconditions.fail before its layout node is looked up. An
 * attached node resolves to the View of its layout node's owner, cast to View.
 */
fun requireView(node: ModifierNode): View {
    if (!node.node.isAttached) {
        Preconditions.fail("Cannot get View because the Modifier node is not currently attached.")
    }
    return OwnerViews.viewOf(StateFactory.requireLayoutNode(node)) as View
}

/**
 * Undoes what updateThreadContext returned. NO_THREAD_ELEMENTS needs nothing. A ThreadState ends
 * one trace section per stored element. Any other value runs the findOne fold and ends a single
 * trace section.
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState !is ThreadState) {
        context.fold(null, findOne)
        Trace.endSection()
        return
    }
    val elements = oldState.elements
    var index = elements.size - 1
    // Elements are walked from the last index down to 0, so an empty ThreadState ends no sections.
    while (index >= 0) {
        Trace.endSection()
        index--
    }
}

/**
 * Non-dispatched continuations are resumed directly. For a dispatched one, an exception in the
 * result is wrapped as CompletedExceptionally. When its dispatcher needs a dispatch, that state is
 * stored on the continuation and handed to the dispatcher. Otherwise it runs inline on the
 * thread's event loop. The exception is a use count already at or above 4294967296 (1 shl 32), in
 * which case it is queued with dispatchUnconfined.
 */
fun resumeCancellable(continuation: Continuation, result: Any?) {
    if (continuation is DispatchedContinuation) {
        val dispatcher = continuation.dispatcher
        val delegate = continuation.delegate
        val exception = ResultHelper.exceptionOrNull(result)
        val state: Any? = if (exception == null) result else CompletedExceptionally(exception, false)
        if (dispatcher.isDispatchNeeded(delegate.context())) {
            continuation.state = state
            continuation.resumeMode = 1
            dispatcher.dispatch(delegate.context(), continuation)
            return
        }
        val eventLoop = EventLoopHolder.current()
        if (eventLoop.useCount >= 4294967296L) {
            continuation.state = state
            continuation.resumeMode = 1
            eventLoop.dispatchUnconfined(continuation)
        } else {
            // From here the use count is decremented exactly once on every path. That happens
            // after normal completion, after handleFatalException succeeds, or just before
            // rethrowing when that handler fails itself.
            eventLoop.incrementUseCount(true)
            try {
                // If the job is no longer active, the resume becomes a failure carrying the job's
                // cancellation exception, and the value in result is not delivered.
                val job = delegate.context().get(Constants.jobKey) as Job?
                if (job != null && !job.isActive()) {
                    continuation.resumeWith(ResultUtils.failure(job.cancellationException()))
                } else {
                    val countOrElement = continuation.countOrElement
                    val context = delegate.context()
                    // Thread context is installed before the delegate runs and restored in
                    // finally, so it is undone even when resumeWith throws. The restore is skipped
                    // only when an undispatched completion exists and its clearThreadContext
                    // returns false.
                    val oldValue = updateThreadContext(context, countOrElement)
                    val undispatched: UndispatchedCompletion? =
                        if (oldValue !== NO_THREAD_ELEMENTS) CoroutineUtils.undispatchedCompletion(delegate, context, oldValue) else null
                    try {
                        delegate.resumeWith(result)
                    } finally {
                        if (undispatched == null || undispatched.clearThreadContext()) {
                            restoreThreadContext(context, oldValue)
                        }
                    }
                }
                // The loop has no body; it keeps processing queued unconfined events until
                // processUnconfinedEvent reports none are left.
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (e: Throwable) {
                try {
                    continuation.handleFatalException(e)
                } catch (handlerFailure: Throwable) {
                    eventLoop.decrementUseCount(true)
                    throw handlerFailure
                }
            }
            eventLoop.decrementUseCount(true)
        }
        return
    }
    continuation.resumeWith(result)
}

/**
 * Bit 2 of mask forces the starting velocity to 0, whatever velocity is: defaultBrush(5f, 2)
 * starts at 0, while defaultBrush(5f, 0) starts at 5. Both time fields start at Long.MIN_VALUE,
 * running is false, and the second argument is 0.
 */
fun defaultBrush(velocity: Float, mask: Int): Brush {
    val initialVelocity = if ((mask and 2) != 0) 0.0f else velocity
    return Brush(ComposeHelpers.floatConverter, 0.0f, FloatVector(initialVelocity), Long.MIN_VALUE, Long.MIN_VALUE, false)
}

/**
 * Searches ancestors for another BoundsSearchNode. If one exists with the same layout parent as
 * node, nothing happens and null is returned. Otherwise node's layout parent grows a tracked
 * interval one item at a time beyond the visible items, remeasuring at each step. Growth stops
 * when block returns non-null, the layout reports no more content, or a step limit is reached. The
 * interval is then removed and the layout remeasured before block's result is returned.
 */
fun searchBeyondBounds(node: BoundsSearchNode, direction: Int, block: Block1): Any? {
    if (!node.node.isAttached) {
        Preconditions.fail("visitAncestors called on an unattached node")
    }
    // The search starts at the parent of node's own modifier node, so node never matches itself.
    var current: ModifierNode? = node.node.parent
    var layoutNode: TreeNode? = StateFactory.requireLayoutNode(node)
    var found: ModifierNode? = null
    outer@ while (layoutNode != null) {
        // The aggregate kind set lets the walk skip a layout node's whole modifier chain when none
        // of its nodes carries the bit.
        if ((layoutNode.nodes.head.aggregateChildKindSet and 0x400) != 0) {
            while (current != null) {
                if ((current.kindSet and 0x400) != 0) {
                    var candidate: ModifierNode? = current
                    var stack: NodeStack? = null
                    while (candidate != null) {
                        if (candidate is BoundsSearchNode) {
                            found = candidate
                            break@outer
                        }
                        // Delegating nodes are searched depth-first. A single matching delegate
                        // simply becomes the next candidate. When a second one appears, the
                        // pending candidate and every further delegate go onto a stack, created on
                        // demand with room for 16 nodes.
                        if ((candidate.kindSet and 0x400) != 0 && candidate is DelegatingNode) {
                            var delegate = candidate.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    if (++count == 1) {
                                        candidate = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                        }
                                        if (candidate != null) {
                                            stack.add(candidate)
                                            candidate = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // With exactly one matching delegate, the loop continues with it
                            // directly instead of taking a node from the stack.
                            if (count == 1) {
                                continue
                            }
                        }
                        candidate = CommonUtils.popOrNull(stack)
                    }
                }
                current = current.parent
            }
        }
        layoutNode = layoutNode.parentNode()
        // After moving up one layout node, the walk resumes from the tail of that node's modifier
        // chain.
        current = layoutNode?.nodes?.tail
    }
    val ancestor = found as BoundsSearchNode?
    if (ancestor == null || !ComposeHelpers.areEqual(ancestor.layoutParent(), node.layoutParent())) {
        val layout = node.layoutParent()
        if (layout != null) {
            // Directions 3 to 6 pass through unchanged, while 1 and 2 swap, so a request of 1 is
            // laid out as 2. Any other value is reported through Helpers.illegalState, and null is
            // returned.
            val layoutDirection = when (direction) {
                5 -> 5
                6 -> 6
                3 -> 3
                4 -> 4
                1 -> 2
                2 -> 1
                else -> {
                    Helpers.illegalState("Unsupported direction for beyond bounds layout")
                    return null
                }
            }
            // An empty list, no visible items, or a disabled layout skips the growing loop, and
            // block runs once with the empty scope.
            if (layout.stateHolder.state.layoutInfo().totalItemsCount > 0 &&
                !layout.stateHolder.state.layoutInfo().visibleItems.isEmpty() && layout.enabled
            ) {
                val forward = layout.isForward(layoutDirection)
                val holder = layout.stateHolder
                // Forward growth starts at the last visible index, capped at the last item.
                // Backward growth starts at the first scroll index, floored at 0.
                val start = if (forward) {
                    Math.min(
                        holder.state.layoutInfo().totalItemsCount - 1,
                        (ListUtils.last(holder.state.layoutInfo().visibleItems) as ListItemInfo).index,
                    )
                } else {
                    Math.max(0, (holder.state.scrollPosition.index as IntValueState).intValue())
                }
                val ref = ValueRef()
                val info = layout.boundsInfo
                val initial = Interval(start, start)
                info.intervals.add(initial)
                ref.element = initial
                val state = layout.stateHolder.state
                var pageCount = 1
                if (state.layoutInfo().visibleItems.isEmpty()) {
                    pageCount = 0
                } else {
                    val layoutInfo = state.layoutInfo()
                    // The viewport size is packed as two 32-bit halves of one Long. Vertical lists
                    // use the low half and all others use the high half.
                    val viewport = (if (layoutInfo.orientation == Orientation.Vertical) layoutInfo.viewportSize() and 0xffffffffL
                    else layoutInfo.viewportSize() shr 32).toInt()
                    val visibleLayoutInfo = state.layoutInfo()
                    val visible = visibleLayoutInfo.visibleItems
                    val averageSize: Int
                    if (visible.isEmpty()) {
                        averageSize = 0
                    } else {
                        val count = visible.size
                        var total = 0
                        for (index in 0 until count) {
                            total += (visible[index] as ListItemInfo).size
                        }
                        // Example: visible sizes 100, 120 and 80 with spacing 10 give an average
                        // of 300 / 3 + 10 = 110. A viewport of 1000 then gives 9 pages and a limit
                        // of 18, cut to the item count when that is smaller. An average of 0, or a
                        // viewport smaller than one average item, leaves a single page.
                        averageSize = total / visible.size + visibleLayoutInfo.itemSpacing
                    }
                    if (averageSize != 0) {
                        val pages = viewport / averageSize
                        if (pages >= 1) {
                            pageCount = pages
                        }
                    }
                }
                var limit = pageCount * 2
                val totalItems = layout.stateHolder.state.layoutInfo().totalItemsCount
                if (limit > totalItems) {
                    limit = totalItems
                }
                var steps = 0
                var result: Any? = null
                while (result == null && layout.hasMoreContent(ref.element as Interval, layoutDirection) && steps < limit) {
                    val currentInterval = ref.element as Interval
                    var first = currentInterval.start
                    var last = currentInterval.end
                    if (layout.isForward(layoutDirection)) {
                        last++
                    } else {
                        first--
                    }
                    // Each step widens the interval by one item at the back or the front. The
                    // wider interval is added before the old one is removed, so this layout always
                    // has an entry in the interval list.
                    val next = Interval(first, last)
                    layout.boundsInfo.intervals.add(next)
                    layout.boundsInfo.intervals.remove(ref.element as Interval)
                    ref.element = next
                    steps++
                    StateFactory.requireLayoutNode(layout).remeasure()
                    result = block.invoke(BeyondBoundsScope(layout, ref, layoutDirection))
                }
                // Once the loop ends, the last interval is dropped and the layout remeasured, so
                // it returns to its normal measured range.
                layout.boundsInfo.intervals.remove(ref.element as Interval)
                StateFactory.requireLayoutNode(layout).remeasure()
                return result
            }
            return block.invoke(BeyondBoundsLayout.EMPTY_SCOPE)
        }
    }
    return null
}

/**
 * Restartable composable that draws a 20-unit canvas with a draw lambda remembered for color. The
 * color's slot in dirty reads 4 when changed and 2 when not. The lambda is rebuilt only when that
 * slot reads 4 or nothing is remembered yet. When the composer allows skipping, the body is
 * skipped, and the restart block re-invokes this function with the same flags and color.
 */
fun IconCanvas(color: Long, composer: Composer, changedFlags: Int) {
    composer.startRestartGroup(962444006)
    val dirty = (if (composer.changed(color)) 4 else 2) or changedFlags
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val modifier = SizeModifiers.size(EmptyModifier.INSTANCE, 20.0f)
        val colorChanged = (dirty and 0xe) == 4
        var drawValue = composer.rememberedValue()
        if (colorChanged || drawValue === Composer.Empty) {
            drawValue = SceneLambda(3, color)
            composer.updateRememberedValue(drawValue)
        }
        CanvasHelpers.canvas(modifier, drawValue as Block1, composer, 6)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ColorIconRestart(changedFlags, 0, color)
    }
}

/**
 * Returns a read-only view over a mutable state that starts at initialValue and is filled by a
 * coroutine launched in scope. The start mode is DEFAULT when started is EAGERLY and UNDISPATCHED
 * for any other policy. The launched block receives started, the upstream flow, the state and
 * initialValue. Under UNDISPATCHED the block runs in the caller's thread up to its first
 * suspension before this returns.
 */
fun stateIn(flow: SourceFlow, scope: LaunchScope, started: StartPolicy, initialValue: Float?): ReadonlyState {
    val config = SharingConfig(22, flow, EmptyContext.INSTANCE)
    val state = KotlinHelpers.mutableFlowOf(initialValue)
    val context = config.context as CoroutineContext
    val upstream = config.upstream as Shader
    val start = if (started == StartPolicies.EAGERLY) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED
    val block = SuspendBlock(started, upstream, state, initialValue, null, 5)
    val newContext = CoroutineUtils.newContext(scope, context)
    val coroutine: AbstractCoroutine =
        if (start == CoroutineStart.LAZY) LazyCoroutine(newContext, block) else StandaloneCoroutine(newContext, true)
    coroutine.start(start, coroutine, block)
    return ReadonlyState(state)
}

/**
 * Same structure as IconCanvas, but with a different group key, draw lambda selector 4 instead of
 * 3 and restart index 1 instead of 0. The two icons therefore keep separate remembered state.
 */
fun IconCanvasSecondary(color: Long, composer: Composer, changedFlags: Int) {
    composer.startRestartGroup(-1800028849)
    val dirty = (if (composer.changed(color)) 4 else 2) or changedFlags
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val modifier = SizeModifiers.size(EmptyModifier.INSTANCE, 20.0f)
        val colorChanged = (dirty and 0xe) == 4
        var drawValue = composer.rememberedValue()
        if (colorChanged || drawValue === Composer.Empty) {
            drawValue = SceneLambda(4, color)
            composer.updateRememberedValue(drawValue)
        }
        CanvasHelpers.canvas(modifier, drawValue as Block1, composer, 6)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ColorIconRestart(changedFlags, 1, color)
    }
}

/**
 * The fold starts at 0 with countAll. updateThreadContext calls this only when it was given no
 * count or element.
 */
fun threadContextElements(context: CoroutineContext): Any? {
    return context.fold(0, countAll)
}

fun createPaint(): PaintWrapper {
    return PaintWrapper(Paint(7))
}

/**
 * Copies the collection while tolerating a size that changes during iteration. The array grows
 * when the iterator yields more than size elements and is trimmed when it yields fewer. Example:
 * size reports 2 but three elements arrive, so after two the array grows to (2 * 3 + 1) ushr 1 = 3
 * and a length-3 array is returned. With only one element, copyOf(1) is returned.
 */
fun Collection<*>.toArrayDefensive(): Array<Any?> {
    val size = size
    val empty = EMPTY_OBJECTS
    if (size == 0) return empty
    val resultIterator = iterator()
    if (!resultIterator.hasNext()) return empty
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        val next = i + 1
        result[i] = resultIterator.next()
        if (next >= result.size) {
            if (!resultIterator.hasNext()) return result
            // The infix ushr binds looser than arithmetic, so this is (next * 3 + 1) ushr 1, about
            // 1.5 times next. If that overflows to a value not above next, the size is capped at
            // 2147483645. OutOfMemoryError is thrown once next already reaches that cap.
            var newSize = next * 3 + 1 ushr 1
            if (newSize <= next) {
                newSize = 2147483645
                if (next >= 2147483645) {
                    throw OutOfMemoryError()
                }
            }
            result = result.copyOf(newSize)
        } else if (!resultIterator.hasNext()) {
            return result.copyOf(next)
        }
        i = next
    }
}

/**
 * List row composable. For most parameters, a caller-supplied slot in changedFlags is kept;
 * otherwise the composer reports changed or unchanged. Bits in defaultMask mean the caller omitted
 * that argument and select defaults: no badge, empty items, interactive, not highlighted, height
 * 0, no callbacks, not compact. Move arrows appear only when the row is interactive and has no
 * badge. Its available height must also be positive and exceeded by the measured height plus 6
 * density units, and at least one move callback must exist.
 */
fun ListItemRow(
    item: ListItem,
    checked: Boolean,
    enabled: Boolean,
    emphasized: Boolean,
    onCheckedChange: Block1,
    modifier: Modifier,
    badge: String?,
    items: List<*>?,
    interactive: Boolean,
    highlighted: Boolean,
    availableHeight: Int,
    onMoveUp: Block0?,
    onMoveDown: Block0?,
    subtitle: String?,
    onRename: Block0?,
    compact: Boolean,
    composer: Composer,
    changedFlags: Int,
    defaultMask: Int,
) {
    val itemId = item.id
    composer.startRestartGroup(1151574542)
    var dirty = (if (composer.changed(item)) 4 else 2) or changedFlags or (if (composer.changed(checked)) 32 else 16)
    // A nonzero slot in changedFlags means the caller already knows whether this argument changed,
    // so the composer is not asked.
    if ((changedFlags and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(enabled)) 256 else 128)
    }
    if ((changedFlags and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(emphasized)) 2048 else 1024)
    }
    if ((changedFlags and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onCheckedChange)) 16384 else 8192)
    }
    dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
    val badgeDefault = defaultMask and 0x40
    var currentBadge = badge
    dirty = if (badgeDefault != 0) {
        dirty or 0x180000
    } else {
        dirty or (if (composer.changed(badge)) 1048576 else 524288)
    }
    val itemsDefault = defaultMask and 0x80
    var currentItems = items
    dirty = if (itemsDefault != 0) {
        dirty or 0xc00000
    } else {
        dirty or (if (composer.changed(items)) 8388608 else 4194304)
    }
    val interactiveDefault = defaultMask and 0x100
    if (interactiveDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changedFlags and 0x6000000) == 0) {
        dirty = dirty or (if (composer.changed(interactive)) 67108864 else 33554432)
    }
    val highlightedDefault = defaultMask and 0x200
    if (highlightedDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changedFlags and 0x30000000) == 0) {
        dirty = dirty or (if (composer.changed(highlighted)) 536870912 else 268435456)
    }
    val heightDefault = defaultMask and 0x400
    var dirty1 = if (heightDefault != 0) {
        6
    } else if (composer.changed(availableHeight)) {
        4
    } else {
        2
    }
    val moveUpDefault = defaultMask and 0x800
    dirty1 = if (moveUpDefault != 0) {
        dirty1 or 0x30
    } else {
        dirty1 or (if (composer.changedInstance(onMoveUp)) 32 else 16)
    }
    val moveDownDefault = defaultMask and 0x1000
    dirty1 = (if (moveDownDefault != 0) dirty1 or 0x180 else dirty1 or (if (!composer.changedInstance(onMoveDown)) 128 else 256)) or
            (if (composer.changed(subtitle)) 2048 else 1024)
    val renameDefault = defaultMask and 0x4000
    dirty1 = if (renameDefault != 0) {
        dirty1 or 0x6000
    } else {
        dirty1 or (if (composer.changedInstance(onRename)) 16384 else 8192)
    }
    val compactDefault = defaultMask and 0x8000
    dirty1 = if (compactDefault != 0) dirty1 or 0x30000 else dirty1 or (if (composer.changed(compact)) 131072 else 65536)
    var effectiveHighlighted = highlighted
    var effectiveHeight = availableHeight
    var effectiveCompact = compact
    val resolvedMoveUp: Block0?
    val resolvedMoveDown: Block0?
    val resolvedRename: Block0?
    val resolvedInteractive: Boolean
    // The body runs unless skipping is allowed and both masked dirty words match their
    // all-unchanged patterns. When it is skipped, skipToGroupEnd keeps the previous output.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x12493) != 74898)) {
        if (badgeDefault != 0) {
            currentBadge = null
        }
        if (itemsDefault != 0) {
            currentItems = EmptyListObject.INSTANCE
        }
        val interactiveValue = if (interactiveDefault != 0) true else interactive
        if (highlightedDefault != 0) {
            effectiveHighlighted = false
        }
        if (heightDefault != 0) {
            effectiveHeight = 0
        }
        val moveUp = if (moveUpDefault != 0) null else onMoveUp
        val moveDown = if (moveDownDefault != 0) null else onMoveDown
        val rename = if (renameDefault != 0) null else onRename
        if (compactDefault != 0) {
            effectiveCompact = false
        }
        // The interaction source and the measured-height holder are remembered per item id. A row
        // handed a different item therefore starts with fresh press, drag and height state instead
        // of inheriting the old item's.
        val idChanged = composer.changed(itemId)
        var sourceValue = composer.rememberedValue()
        val empty = Composer.Empty
        if (idChanged || sourceValue === empty) {
            sourceValue = InteractionSource()
            composer.updateRememberedValue(sourceValue)
        }
        val interactions = sourceValue as InteractionSource
        val dragged = StateHelpers.collectDraggedAsState(interactions, composer, 0)
        val pressed = CanvasHelpers.collectPressedAsState(interactions, composer)
        val active = effectiveHighlighted || dragged.value as Boolean || pressed.value as Boolean
        val heightIdChanged = composer.changed(itemId)
        var heightValue = composer.rememberedValue()
        if (heightIdChanged || heightValue === empty) {
            heightValue = IntValueState(0)
            composer.updateRememberedValue(heightValue)
        }
        val measuredHeight = heightValue as IntValueState
        // The 6 is converted with the current density, so the arrow threshold follows the display
        // density.
        val handlePx = (composer.consume(Locals.density) as Density).toPx(6.0f)
        val showArrows = interactiveValue && currentBadge == null && effectiveHeight > 0 &&
                measuredHeight.intValue() + handlePx > effectiveHeight && (moveUp != null || moveDown != null)
        val rowModifier: Modifier
        if (interactiveValue) {
            composer.startReplaceGroup(-1438382721)
            val toggleModifier = UiHelpers.toggleable(checked, interactions, enabled, Role(1), onCheckedChange)
            // These masks read the badge, checked and items slots set earlier. The semantics
            // lambda captures those three values and is rebuilt when any of them reports a change.
            val invalid = (dirty and 0x380000) == 1048576 || (dirty and 0x70) == 32 || (dirty and 0x1c00000) == 8388608
            var semanticsValue = composer.rememberedValue()
            if (invalid || semanticsValue === empty) {
                semanticsValue = SemanticsLambda(2, currentBadge, currentItems, checked)
                composer.updateRememberedValue(semanticsValue)
            }
            // Interactive rows get toggle handling plus the semantics element. Non-interactive
            // rows use the empty modifier but still open and close their own replace group, so the
            // group structure stays aligned when the flag flips.
            rowModifier = toggleModifier.then(SemanticsElement(semanticsValue as Block1, true))
            composer.end(false)
        } else {
            composer.startReplaceGroup(-1438374058)
            composer.end(false)
            rowModifier = EmptyModifier.INSTANCE
        }
        resolvedInteractive = interactiveValue
        resolvedRename = rename
        ComposeHelpers.card(
            ComposeHelpers.padding(modifier, 16.0f, 3.0f),
            ComposeHelpers.composableLambda(
                -1016587521,
                ItemRowContent(
                    measuredHeight, active, rowModifier, showArrows, enabled, emphasized, interactiveValue, rename,
                    effectiveCompact, currentBadge, subtitle, item, checked, moveUp, moveDown,
                ),
                composer,
            ),
            composer,
            24576,
        )
        resolvedMoveUp = moveUp
        resolvedMoveDown = moveDown
    } else {
        composer.skipToGroupEnd()
        resolvedInteractive = interactive
        resolvedMoveDown = onMoveDown
        resolvedMoveUp = onMoveUp
        resolvedRename = onRename
    }
    // In the executed branch, the restart block receives the defaults substituted above for
    // omitted arguments. In the skipped branch, the original callbacks and interactive flag are
    // passed back.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ItemRowRestart(
            item, checked, enabled, emphasized, onCheckedChange, modifier, currentBadge, currentItems, resolvedInteractive,
            effectiveHighlighted, effectiveHeight, resolvedMoveUp, resolvedMoveDown, subtitle, resolvedRename,
            effectiveCompact, changedFlags, defaultMask,
        )
    }
}

/**
 * Fills destination when it is large enough and otherwise allocates a new array of its component type.
 * When the contents end before the array does, the slot right after the last element is set to
 * null.
 */
@Suppress("UNCHECKED_CAST")
fun Collection<*>.toTypedArrayDefensive(destination: Array<Any?>): Array<Any?> {
    // An empty collection writes null into destination[0] when there is room and returns
    // destination. Otherwise the contents go into destination if it is at least size long, or else
    // into a new array of the same component type created through reflection. If the iterator
    // yields more than size elements, the array grows as in toArrayDefensive, and the caller's
    // array then holds only a prefix.
    val size = size
    var i = 0
    if (size == 0) {
        if (destination.size > 0) {
            destination[0] = null
            return destination
        }
    } else {
        val resultIterator = iterator()
        if (resultIterator.hasNext()) {
            // Reusing destination avoids an allocation. The caller's array is then the one returned and
            // overwritten.
            var result: Array<Any?> = if (size <= destination.size) {
                destination
            } else {
                java.lang.reflect.Array.newInstance(destination.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val next = i + 1
                result[i] = resultIterator.next()
                if (next >= result.size) {
                    if (!resultIterator.hasNext()) return result
                    var newSize = next * 3 + 1 ushr 1
                    if (newSize <= next) {
                        newSize = 2147483645
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                    }
                    result = result.copyOf(newSize)
                } else if (!resultIterator.hasNext()) {
                    // A result shorter than destination is marked by writing null just after the last
                    // element, not by trimming.
                    if (result === destination) {
                        destination[next] = null
                        return destination
                    }
                    // A newly allocated array that ends up longer than its contents is trimmed
                    // instead; only destination uses the null-marker convention.
                    return result.copyOf(next)
                }
                i = next
            }
        }
        // A size above zero with an iterator that yields nothing is handled like an empty
        // collection.
        if (destination.size > 0) {
            destination[0] = null
        }
    }
    return destination
}

/**
 * Lays out the two reset buttons in one of two ways. Vertically, they go in a column with 6 units
 * of spacing, each filling the width. Otherwise they go in a row with 10 units of spacing, each
 * given a weight. Both branches emit the layout node the same way: start a reusable node, create
 * it while inserting or reuse the existing one, then set measure policy, composition locals, key
 * hash and modifier. The buttons follow, and end(true) closes the node.
 */
fun ResetButtons(
    vertical: Boolean,
    orderEnabled: Boolean,
    visibilityEnabled: Boolean,
    onResetOrder: Block0,
    onShowAll: Block0,
    composer: Composer,
    changedFlags: Int,
) {
    composer.startRestartGroup(-99154268)
    val dirty = (if (composer.changed(vertical)) 4 else 2) or changedFlags or (if (composer.changed(orderEnabled)) 32 else 16) or
            (if (composer.changed(visibilityEnabled)) 256 else 128) or (if (composer.changedInstance(onResetOrder)) 2048 else 1024) or
            (if (composer.changedInstance(onShowAll)) 16384 else 8192)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        val modifier = EmptyModifier.INSTANCE
        if (vertical) {
            // The column and row branches use distinct replace-group keys, so a change of vertical
            // makes the composer replace the whole content.
            composer.startReplaceGroup(-797947565)
            val policy = ColumnPolicies.measurePolicy(SpacedArrangement(6.0f, Helpers(0)), Constants.columnAlignment, composer, 6)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap()
            val materialized = UiHelpers.materializeModifier(composer, modifier)
            val factory = NodeSetters.constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            OffsetPacker.set(NodeSetters.setMeasurePolicy, composer, policy)
            OffsetPacker.set(NodeSetters.setLocalMap, composer, localMap)
            OffsetPacker.set(NodeSetters.setCompositeKeyHash, composer, keyHash)
            OffsetPacker.applyHash(composer, NodeSetters.setKeyHashAndRestart)
            OffsetPacker.set(NodeSetters.setModifier, composer, materialized)
            val fillWidth = SizeModifiers.fillMaxWidth
            // Column children pass 6 as their changed flags, while row children pass 0.
            RestoreDefaultOrderButton(6, onResetOrder, composer, fillWidth, orderEnabled)
            RestoreAllVisibleButton(6, onShowAll, composer, fillWidth, visibilityEnabled)
            composer.end(true)
            composer.end(false)
        } else {
            composer.startReplaceGroup(-797942805)
            val policy = RowPolicies.measurePolicy(SpacedArrangement(10.0f, Helpers(0)), Constants.rowAlignment, composer, 6)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap()
            val materialized = UiHelpers.materializeModifier(composer, modifier)
            val factory = NodeSetters.constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            OffsetPacker.set(NodeSetters.setMeasurePolicy, composer, policy)
            OffsetPacker.set(NodeSetters.setLocalMap, composer, localMap)
            OffsetPacker.set(NodeSetters.setCompositeKeyHash, composer, keyHash)
            OffsetPacker.applyHash(composer, NodeSetters.setKeyHashAndRestart)
            OffsetPacker.set(NodeSetters.setModifier, composer, materialized)
            RestoreDefaultOrderButton(0, onResetOrder, composer, RowScopeModifiers.weighted(), orderEnabled)
            RestoreAllVisibleButton(0, onShowAll, composer, RowScopeModifiers.weighted(), visibilityEnabled)
            composer.end(true)
            composer.end(false)
        }
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ButtonsRestart(vertical, orderEnabled, visibilityEnabled, onResetOrder, onShowAll, changedFlags)
    }
}

/** Shifts the range [constraint] to account for the range [boxConstraint] being removed. */
fun constrainWidth(constraint: Long, boxConstraint: Long): Long {
    // Examples with constraint [10, 50]. A box [20, 30] of length 10 lying inside gives [10, 40].
    // A box covering [0, 60] collapses the range to the empty [0, 0]. A box [0, 5] of length 5
    // lying entirely before it gives [5, 45]. A box [60, 70] lying after it leaves the range
    // unchanged.
    var rangeStart = Shape.start(constraint)
    var rangeEnd = Shape.end(constraint)
    if (Shape.start(boxConstraint) < Shape.end(constraint) &&
        Shape.start(constraint) < Shape.end(boxConstraint)
    ) {
        if (
            Shape.start(boxConstraint) <= Shape.start(constraint) &&
            Shape.end(constraint) <= Shape.end(boxConstraint)
        ) {
            rangeStart = Shape.start(boxConstraint)
            rangeEnd = rangeStart
        } else if (
            Shape.start(constraint) <= Shape.start(boxConstraint) &&
            Shape.end(boxConstraint) <= Shape.end(constraint)
        ) {
            rangeEnd -= Shape.length(boxConstraint)
        } else {
            // Partial overlaps: a box [40, 60] over the end cuts the range to [10, 40], while a
            // box [0, 20] of length 20 over the start gives [0, 30].
            val boxStart = Shape.start(boxConstraint)
            if (rangeStart >= Shape.end(boxConstraint) || boxStart > rangeStart) {
                rangeEnd = Shape.start(boxConstraint)
            } else {
                rangeStart = Shape.start(boxConstraint)
                rangeEnd -= Shape.length(boxConstraint)
            }
        }
    } else if (rangeEnd > Shape.start(boxConstraint)) {
        rangeStart -= Shape.length(boxConstraint)
        rangeEnd -= Shape.length(boxConstraint)
    }
    return OffsetPacker.pack(rangeStart, rangeEnd)
}

/**
 * The button colors come from the theme's warning color at full strength and at alpha 0.4.
 */
fun RestoreAllVisibleButton(changedFlags: Int, onClick: Block0, composer: Composer, modifier: Modifier, enabled: Boolean) {
    val colorLocal = ThemeLocals.colorScheme
    CommonUtils.textButton(
        "\u6062\u590d\u5168\u90e8\u663e\u793a", onClick, modifier, enabled, 0.0f, 0.0f, 0.0f,
        ButtonColorsFactory.colors(
            (composer.consume(colorLocal) as ColorScheme).warning(),
            Colors.withAlpha((composer.consume(colorLocal) as ColorScheme).warning(), 0.4f),
            composer,
            3,
        ),
        null, null, composer, changedFlags shl 6 and 0x380 or 6, 3952,
    )
}

/**
 * With no count or element supplied, the count comes from folding the context. A count of 0
 * returns NO_THREAD_ELEMENTS, so the later restore does nothing. An Int folds a new ThreadState
 * through updateState and returns the fold result. Any other value begins one trace section and
 * returns Unit, which restoreThreadContext answers by ending one section.
 */
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    var value = countOrElement
    if (value == null) {
        value = threadContextElements(context)
    }
    if (value == 0) {
        return NO_THREAD_ELEMENTS
    }
    if (value is Int) {
        val state = ThreadState(value, context)
        return context.fold(state, updateState)
    }
    Trace.beginSection("")
    return Unit
}

/**
 * Same text-button call as RestoreAllVisibleButton, but with the default button colors instead of
 * colors derived from the warning color.
 */
fun RestoreDefaultOrderButton(changedFlags: Int, onClick: Block0, composer: Composer, modifier: Modifier, enabled: Boolean) {
    CommonUtils.textButton(
        "\u6062\u590d\u9ed8\u8ba4\u6392\u5e8f", onClick, modifier, enabled, 0.0f, 0.0f, 0.0f,
        ButtonColorsFactory.defaultColors(composer), null, null, composer, changedFlags shl 6 and 0x380 or 6, 3952,
    )
}

fun thenMarkerElement(modifier: Modifier): Modifier {
    return modifier.then(MarkerElement())
}

/**
 * Derives three colors from the theme, with alphas chosen by enabled: fill from onSurface at 1 or
 * 0.6, border from outline at 1 or 0.4, and track from primaryContainer at 0.1 or 0.05. The draw
 * lambda is rebuilt when checked reports a change or any of the three colors differs from the last
 * composition. enabled therefore affects the drawing only through those colors.
 */
fun ToggleIndicator(checked: Boolean, enabled: Boolean, composer: Composer, changedFlags: Int) {
    composer.startRestartGroup(1217595067)
    val dirty = (if (composer.changed(checked)) 4 else 2) or changedFlags or (if (composer.changed(enabled)) 32 else 16)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val colorLocal = ThemeLocals.colorScheme
        val fill = Colors.withAlpha((composer.consume(colorLocal) as ColorScheme).onSurface(), if (enabled) 1.0f else 0.6f)
        val border = Colors.withAlpha((composer.consume(colorLocal) as ColorScheme).outline(), if (!enabled) 0.4f else 1.0f)
        val track = Colors.withAlpha((composer.consume(colorLocal) as ColorScheme).primaryContainer(), if (enabled) 0.1f else 0.05f)
        val modifier = SizeModifiers.size(EmptyModifier.INSTANCE, 25.0f)
        val checkedChanged = (dirty and 0xe) == 4
        val invalid = composer.changed(border) or checkedChanged or composer.changed(track) or composer.changed(fill)
        var drawValue = composer.rememberedValue()
        if (invalid || drawValue === Composer.Empty) {
            val lambda = ToggleDrawLambda(checked, border, track, fill)
            composer.updateRememberedValue(lambda)
            drawValue = lambda
        }
        CanvasHelpers.canvas(modifier, drawValue as Block1, composer, 6)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ToggleRestart(changedFlags, checked, enabled)
    }
}

fun thenPaddingSource(modifier: Modifier, source: PaddingSource): Modifier {
    return modifier.then(PaddingSourceElement(source))
}

/**
 * Root screen composable. It obtains the settings view model once per activity instance and
 * remembers the list, drag, dialog and session state holders. It launches effects that keep those
 * holders in step with the view model's state, and wires them into the list content, the order
 * dialog, the rename dialog and an info dialog. The modifier parameter is never compared, because
 * its dirty slot is always set.
 */
fun MainScreen(activity: MainActivity, onNavigate: Block1, modifier: Modifier, onClose: Block0, composer: Composer, changedFlags: Int) {
    composer.startRestartGroup(-134957900)
    val dirty = changedFlags or (if (composer.changed(activity)) 4 else 2) or (if (composer.changed(onNavigate)) 32 else 16) or 0x180 or
            (if (composer.changedInstance(onClose)) 2048 else 1024)
    val resultModifier: Modifier
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val activityDirty = dirty and 0xe
        val activityChanged = activityDirty == 4
        var viewModelValue = composer.rememberedValue()
        val empty = Composer.Empty
        // The view model lookup repeats only when the activity argument changes. The extras carry
        // the application when there is one, the activity as saved-state and store owner, and the
        // intent's extras when present. The key joins a fixed prefix with the class name, so the
        // same store and class always resolve to the same key.
        if (activityChanged || viewModelValue === empty) {
            val store = activity.getModelStore()
            val factory = activity.factoryLazy.value as ViewModelFactory
            val extras: CreationExtras = MapCopy(EmptyExtras.INSTANCE)
            val application = activity.application
            val extraMap = extras.entries()
            if (application != null) {
                extraMap.put(ExtrasKeys.application, activity.application)
            }
            extraMap.put(UiHelpers.savedStateOwnerKey, activity)
            extraMap.put(UiHelpers.viewModelStoreOwnerKey, activity)
            val intent = activity.intent
            val extrasBundle = intent?.extras
            if (extrasBundle != null) {
                extraMap.put(UiHelpers.defaultArgsKey, extrasBundle)
            }
            val provider = TripleHolder(store, factory, extras)
            val modelClass = Reflection.classOf(SettingsViewModel::class.java)
            val className = modelClass.qualifiedName()
            // Local and anonymous classes have no qualified name, so they are rejected before a
            // key could be built.
            if (className == null) {
                Helpers.illegalArgument("Local and anonymous classes can not be ViewModels")
                return
            }
            viewModelValue = provider.obtain(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className) as SettingsViewModel
            composer.updateRememberedValue(viewModelValue)
        }
        val viewModel = viewModelValue as SettingsViewModel
        val uiState = StateHelpers.collectAsState(viewModel.uiState, composer)
        val saving = StateHelpers.collectAsState(viewModel.saving, composer)
        var emptySettingsValue = composer.rememberedValue()
        // Created once and never keyed, so the fallback settings keep one identity across
        // recompositions. The order effect uses this object as a changedInstance key, and a new
        // object on each pass would restart that effect.
        if (emptySettingsValue === empty) {
            emptySettingsValue = SelectionSettings(Collections.EMPTY_SET, Collections.EMPTY_LIST, Collections.EMPTY_MAP)
            composer.updateRememberedValue(emptySettingsValue)
        }
        val emptySettings = emptySettingsValue as SelectionSettings
        val settings = (uiState.value as SettingsUiState?)?.settings as SelectionSettings? ?: emptySettings
        var allItemsValue = composer.rememberedValue()
        val emptyList = EmptyListObject.INSTANCE
        // These holders are remembered without keys. Each is created on the first composition and
        // kept for as long as this composable stays in the composition.
        if (allItemsValue === empty) {
            allItemsValue = StateHelpers.mutableStateOf(emptyList)
            composer.updateRememberedValue(allItemsValue)
        }
        val allItems = allItemsValue as MutableValue
        var orderedItemsValue = composer.rememberedValue()
        if (orderedItemsValue === empty) {
            orderedItemsValue = StateHelpers.mutableStateOf(emptyList)
            composer.updateRememberedValue(orderedItemsValue)
        }
        val orderedItems = orderedItemsValue as MutableValue
        var loadingValue = composer.rememberedValue()
        if (loadingValue === empty) {
            loadingValue = StateHelpers.mutableStateOf(true)
            composer.updateRememberedValue(loadingValue)
        }
        val loading = loadingValue as MutableValue
        var editingIdValue = composer.rememberedValue()
        if (editingIdValue === empty) {
            editingIdValue = StateHelpers.mutableStateOf(null)
            composer.updateRememberedValue(editingIdValue)
        }
        val editingId = editingIdValue as MutableValue
        var refreshTickValue = composer.rememberedValue()
        if (refreshTickValue === empty) {
            refreshTickValue = IntValueState(0)
            composer.updateRememberedValue(refreshTickValue)
        }
        val refreshTick = refreshTickValue as IntValueState
        var dragSnapshotValue = composer.rememberedValue()
        if (dragSnapshotValue === empty) {
            dragSnapshotValue = StateHelpers.mutableStateOf(null)
            composer.updateRememberedValue(dragSnapshotValue)
        }
        val dragSnapshot = dragSnapshotValue as MutableValue
        var pendingReorderValue = composer.rememberedValue()
        if (pendingReorderValue === empty) {
            pendingReorderValue = StateHelpers.mutableStateOf(null)
            composer.updateRememberedValue(pendingReorderValue)
        }
        val pendingReorder = pendingReorderValue as MutableValue
        var dragOffsetValue = composer.rememberedValue()
        if (dragOffsetValue === empty) {
            dragOffsetValue = IntValueState(0)
            composer.updateRememberedValue(dragOffsetValue)
        }
        val dragOffset = dragOffsetValue as IntValueState
        var lastOffsetValue = composer.rememberedValue()
        if (lastOffsetValue === empty) {
            lastOffsetValue = StateHelpers.mutableStateOf(PackedOffset(0L))
            composer.updateRememberedValue(lastOffsetValue)
        }
        val lastOffset = lastOffsetValue as MutableValue
        var focusTargetValue = composer.rememberedValue()
        if (focusTargetValue === empty) {
            focusTargetValue = StateHelpers.mutableStateOf(null)
            composer.updateRememberedValue(focusTargetValue)
        }
        val focusTarget = focusTargetValue as MutableValue
        var dialogModeInit = composer.rememberedValue()
        if (dialogModeInit === empty) {
            dialogModeInit = StateInitializer(5)
            composer.updateRememberedValue(dialogModeInit)
        }
        // The four rememberSaveable holders, for dialog mode, pending session id, session key and
        // the info flag, are restored with saved instance state. The plain remembered holders
        // above are not.
        val dialogMode = SaveableHelpers.rememberSaveable(arrayOfNulls<Any?>(0), dialogModeInit as Block0, composer, 48) as MutableValue
        var sessionIdInit = composer.rememberedValue()
        if (sessionIdInit === empty) {
            sessionIdInit = StateInitializer(2)
            composer.updateRememberedValue(sessionIdInit)
        }
        val pendingSessionId = SaveableHelpers.rememberSaveable(arrayOfNulls<Any?>(0), sessionIdInit as Block0, composer, 48) as MutableValue
        var sessionKeyInit = composer.rememberedValue()
        if (sessionKeyInit === empty) {
            sessionKeyInit = StateInitializer(3)
            composer.updateRememberedValue(sessionKeyInit)
        }
        val sessionKey = SaveableHelpers.rememberSaveable(arrayOfNulls<Any?>(0), sessionKeyInit as Block0, composer, 48) as MutableValue
        var renameTargetValue = composer.rememberedValue()
        if (renameTargetValue === empty) {
            // Seeded once from the pending session id restored above; later changes to that id do
            // not update it.
            renameTargetValue = StateHelpers.mutableStateOf(pendingSessionId.value as String?)
            composer.updateRememberedValue(renameTargetValue)
        }
        val renameTarget = renameTargetValue as MutableValue
        var showInfoInit = composer.rememberedValue()
        if (showInfoInit === empty) {
            showInfoInit = StateInitializer(4)
            composer.updateRememberedValue(showInfoInit)
        }
        val showInfo = SaveableHelpers.rememberSaveable(arrayOfNulls<Any?>(0), showInfoInit as Block0, composer, 48) as MutableValue
        val busyState = uiState.value as SettingsUiState?
        val busyKey: Boolean? = busyState?.busy
        val infoChanged = composer.changed(uiState) or composer.changed(showInfo)
        var infoEffect = composer.rememberedValue()
        if (infoChanged || infoEffect === empty) {
            infoEffect = EffectBlock(uiState, showInfo, null, 6)
            composer.updateRememberedValue(infoEffect)
        }
        // The info effect restarts whenever the state's busy flag changes, including changes to or
        // from a null state.
        ComposeHelpers.launchedEffect(infoEffect as Block2, composer, busyKey)
        val orderedValue = orderedItems.value as List<*>
        val hiddenIds = settings.first as Set<*>
        val orderChanged = composer.changed(orderedValue) or composer.changed(hiddenIds)
        var orderIndexValue = composer.rememberedValue()
        // The order index is rebuilt whenever the ordered list or the hidden set reports a change.
        if (orderChanged || orderIndexValue === empty) {
            val currentOrdered = orderedItems.value as List<*>
            val currentHidden = settings.first as Set<*>
            orderIndexValue = OrderIndex.build(currentOrdered, currentHidden)
            composer.updateRememberedValue(orderIndexValue)
        }
        var orderIndex = orderIndexValue as OrderIndex
        val listState = ListStates.remember(composer)
        var controllerValue = composer.rememberedValue()
        if (controllerValue === empty) {
            controllerValue = ReorderController()
            composer.updateRememberedValue(controllerValue)
        }
        val controller = controllerValue as ReorderController
        val density = composer.consume(Locals.density) as Density
        val windowFocused = (composer.consume(Locals.windowInfo) as WindowInfoImpl).isWindowFocused()
        val canEdit: Boolean
        // Editing needs four conditions: the list is not loading, no save is in progress, no
        // rename is open, and the settings are loaded. The state must also be absent or not busy.
        if (!(loading.value as Boolean) && !(saving.value as Boolean) && editingId.value as String? == null && settings.loaded) {
            val latest = uiState.value as SettingsUiState?
            canEdit = latest == null || !latest.busy
        } else {
            canEdit = false
        }
        // Dragging additionally needs no drag already in progress.
        val canDrag = canEdit && dragSnapshot.value as DragSnapshot? == null
        // These sizes are recomputed from density on every pass. They serve as keys for the
        // remembered drag and auto-scroll lambdas, so a density change rebuilds those lambdas.
        val padding16Px = density.toPx(16.0f)
        val size64Px = density.toPx(64.0f)
        val size3Px = density.toPx(3.0f)
        val size52Px = density.toPx(52.0f)
        val size460Px = density.toPx(460.0f)
        var refreshValue = composer.rememberedValue()
        if (refreshValue === empty) {
            refreshValue = IntStateLambda(refreshTick, 0)
            composer.updateRememberedValue(refreshValue)
        }
        // Wrapping the lambda with rememberUpdated lets long-running effects read the latest
        // lambda rather than the one present when they launched.
        val refreshState = StateHelpers.rememberUpdated(refreshValue as Block0, composer)
        val listChanged = composer.changed(listState)
        var dragItemsValue = composer.rememberedValue()
        if (listChanged || dragItemsValue === empty) {
            dragItemsValue = DragItemsLambda(pendingReorder, dragSnapshot, orderedItems, listState)
            composer.updateRememberedValue(dragItemsValue)
        }
        val dragItemsState = StateHelpers.rememberUpdated(dragItemsValue as Block0, composer)
        val resumeChanged = (activityDirty == 4) or composer.changed(refreshState) or composer.changed(dragItemsState)
        var resumeValue = composer.rememberedValue()
        if (resumeChanged || resumeValue === empty) {
            resumeValue = EditorActionRunner(activity, refreshState, dragItemsState, 7)
            composer.updateRememberedValue(resumeValue)
        }
        // Keyed on the activity, so a new activity disposes the old effect and sets up a new one.
        ComposeHelpers.disposableEffect(activity, resumeValue as Block1, composer)
        val refreshKey: Int = refreshTick.intValue()
        val orderEffectChanged = composer.changed(listState) or ((dirty and 0x70) == 32) or composer.changedInstance(viewModel) or
                (activityDirty == 4) or composer.changedInstance(emptySettings)
        var orderEffect = composer.rememberedValue()
        if (orderEffectChanged || orderEffect === empty) {
            val effect = OrderEffect(
                onNavigate, viewModel, activity, pendingReorder, dragSnapshot, orderedItems, listState, refreshTick, loading,
                editingId, emptySettings, allItems, null,
            )
            composer.updateRememberedValue(effect)
            orderEffect = effect
        }
        // The order effect relaunches whenever refreshTick changes.
        ComposeHelpers.launchedEffect(orderEffect as Block2, composer, refreshKey)
        val allItemsList = allItems.value as List<*>
        val savedOrder = ((uiState.value as SettingsUiState?)?.settings as SelectionSettings?)?.second as List<*>?
        val savedHidden = ((uiState.value as SettingsUiState?)?.settings as SelectionSettings?)?.first as Set<*>?
        val savedExtras = ((uiState.value as SettingsUiState?)?.settings as SelectionSettings?)?.third as Map<*, *>?
        val syncKeys = arrayOfNulls<Any?>(6)
        syncKeys[0] = allItemsList
        syncKeys[1] = savedOrder
        syncKeys[2] = savedHidden
        syncKeys[3] = savedExtras
        syncKeys[4] = loading.value as Boolean
        syncKeys[5] = editingId.value as String?
        val syncChanged = composer.changed(listState) or composer.changedInstance(viewModel)
        var syncEffect = composer.rememberedValue()
        if (syncChanged || syncEffect === empty) {
            syncEffect = SyncEffect(loading, editingId, viewModel, dragSnapshot, pendingReorder, orderedItems, listState, allItems, null)
            composer.updateRememberedValue(syncEffect)
        }
        ComposeHelpers.launchedEffectN(syncKeys, syncEffect as Block2, composer)
        val loadState = uiState.value as SettingsUiState?
        val loadKey: Int? = loadState?.loadGeneration
        val reloadTick: Int = refreshTick.intValue()
        val reloadActivityChanged = activityDirty == 4
        val reloadChanged = composer.changedInstance(viewModel) or reloadActivityChanged
        var reloadEffect = composer.rememberedValue()
        if (reloadChanged || reloadEffect === empty) {
            val effect = ReloadEffect(activity, viewModel, dragSnapshot, pendingReorder, allItems, orderedItems, editingId, null)
            composer.updateRememberedValue(effect)
            reloadEffect = effect
        }
        // Relaunches when either the state's load generation or refreshTick changes.
        ComposeHelpers.launchedEffect2(loadKey, reloadTick, reloadEffect as Block2, composer)
        val saveState = uiState.value as SettingsUiState?
        val saveKey: Int? = saveState?.saveGeneration
        val dirtyState = uiState.value as SettingsUiState?
        val dirtyKey: Boolean? = dirtyState?.dirty
        val keyBusyState = uiState.value as SettingsUiState?
        val stateKeys = arrayOf<Any?>(saveKey, dirtyKey, keyBusyState?.busy, refreshTick.intValue())
        val stateEffectChanged = composer.changed(uiState) or (activityDirty == 4) or composer.changedInstance(viewModel)
        var stateEffect = composer.rememberedValue()
        if (stateEffectChanged || stateEffect === empty) {
            val effect = StateEffect(activity, viewModel, uiState, null, 14)
            composer.updateRememberedValue(effect)
            stateEffect = effect
        }
        ComposeHelpers.launchedEffectN(stateKeys, stateEffect as Block2, composer)
        val dragStartChanged = composer.changed(canEdit) or composer.changed(dialogMode) or composer.changed(padding16Px) or
                composer.changed(size64Px) or composer.changed(listState) or composer.changedInstance(controller) or
                composer.changed(size3Px) or composer.changedInstance(viewModel) or composer.changedInstance(settings)
        var dragStartValue = composer.rememberedValue()
        if (dragStartChanged || dragStartValue === empty) {
            // The drag-start handler captures the values listed in its key check, so any change
            // among them rebuilds it.
            dragStartValue = DragReorderAction(
                canEdit, padding16Px, size64Px, listState, size3Px, viewModel, dialogMode, renameTarget, dragSnapshot,
                pendingReorder, orderedItems, controller, allItems, settings, dragOffset,
            )
            composer.updateRememberedValue(dragStartValue)
        }
        val onDragStart = dragStartValue as Block1
        var clearValue = composer.rememberedValue()
        if (clearValue === empty) {
            // Created once, because it captures only dragSnapshot, a holder that keeps its
            // identity for the whole composition.
            clearValue = ClearSnapshotLambda(dragSnapshot, 6)
            composer.updateRememberedValue(clearValue)
        }
        val onDragCancel = clearValue as Block1
        val dragEndChanged = composer.changed(listState) or composer.changedInstance(viewModel) or (activityDirty == 4)
        var dragEndValue = composer.rememberedValue()
        if (dragEndChanged || dragEndValue === empty) {
            dragEndValue = RuleFinishDragAction(listState, dragSnapshot, pendingReorder, orderedItems, allItems, loading, editingId, viewModel, activity)
            composer.updateRememberedValue(dragEndValue)
        }
        val onDragEnd = dragEndValue as Block1
        // The three drag handlers are bundled together and passed through rememberUpdated, so the
        // list content can read the latest set.
        val dragCallbacks = StateHelpers.rememberUpdated(DragCallbacks(onDragStart, onDragCancel, onDragEnd), composer)
        val autoScrollChanged = composer.changed(listState) or composer.changed(canEdit) or composer.changedInstance(viewModel) or
                composer.changedInstance(settings) or composer.changedInstance(orderIndex) or composer.changed(size52Px) or
                composer.changed(size460Px)
        var autoScrollValue = composer.rememberedValue()
        if (autoScrollChanged || autoScrollValue === empty) {
            autoScrollValue = AutoScrollState(
                listState, canEdit, viewModel, settings, size52Px, size460Px, dragSnapshot, orderedItems, pendingReorder,
                allItems, orderIndex,
            )
            composer.updateRememberedValue(autoScrollValue)
        }
        val autoScroll = StateHelpers.rememberUpdated(autoScrollValue as Block0, composer)
        val snapshot = dragSnapshot.value as DragSnapshot?
        val snapshotKey: Int? = snapshot?.id
        val snapshotChanged = composer.changed(autoScroll) or composer.changed(listState)
        var snapshotEffect = composer.rememberedValue()
        if (snapshotChanged || snapshotEffect === empty) {
            snapshotEffect = SnapshotEffect(listState, dragSnapshot, autoScroll, null)
            composer.updateRememberedValue(snapshotEffect)
        }
        // Relaunches whenever the drag snapshot's id changes, including when a drag ends and the
        // snapshot becomes null.
        ComposeHelpers.launchedEffect(snapshotEffect as Block2, composer, snapshotKey)
        val pending = pendingReorder.value as PendingReorder?
        val pendingKey: Int? = pending?.id
        val pendingChanged = composer.changed(listState)
        var pendingEffect = composer.rememberedValue()
        if (pendingChanged || pendingEffect === empty) {
            pendingEffect = SuspendBlock(listState, pendingReorder, orderedItems, null, 8)
            composer.updateRememberedValue(pendingEffect)
        }
        // Keyed by the pending reorder's id, so each new pending reorder gets its own run.
        ComposeHelpers.launchedEffect(pendingEffect as Block2, composer, pendingKey)
        val scrolling: Boolean = listState.scrollableState.isScrollInProgress()
        val scrollChanged = composer.changed(listState)
        var scrollEffect = composer.rememberedValue()
        if (scrollChanged || scrollEffect === empty) {
            scrollEffect = EffectBlock(listState, pendingReorder, null, 8)
            composer.updateRememberedValue(scrollEffect)
        }
        // Keyed on whether the list is scrolling, so the effect restarts both when scrolling
        // starts and when it stops.
        ComposeHelpers.launchedEffect(scrollEffect as Block2, composer, scrolling)
        val offsetPacked = (lastOffset.value as PackedOffset).packed
        val offsetKey = PackedOffset(offsetPacked)
        val focusChanged = composer.changed(windowFocused) or composer.changed(canEdit) or composer.changed(listState)
        var focusEffect = composer.rememberedValue()
        if (focusChanged || focusEffect === empty) {
            focusEffect = FocusEffect(windowFocused, canEdit, lastOffset, focusTarget, pendingReorder, dragSnapshot, orderedItems, listState, null)
            composer.updateRememberedValue(focusEffect)
        }
        // Relaunches when the last offset, window focus or editing permission changes.
        ComposeHelpers.launchedEffect3(offsetKey, windowFocused, canEdit, focusEffect as Block2, composer)
        var disposeValue = composer.rememberedValue()
        if (disposeValue === empty) {
            disposeValue = DisposeLambda(dragSnapshot, pendingReorder, 0)
            composer.updateRememberedValue(disposeValue)
        }
        // A Unit key sets this effect up once and disposes it only when the screen leaves the
        // composition.
        ComposeHelpers.disposableEffect(Unit, disposeValue as Block1, composer)
        // Back handling is enabled only while loading or while a drag is in progress. At all other
        // times the back press is left to other handlers.
        val backEnabled = loading.value as Boolean || dragSnapshot.value as DragSnapshot? != null
        val backChanged = composer.changed(listState)
        var backValue = composer.rememberedValue()
        if (backChanged || backValue === empty) {
            backValue = BackLambda(pendingReorder, dragSnapshot, orderedItems, listState)
            composer.updateRememberedValue(backValue)
        }
        ComposeHelpers.backHandler(backEnabled, backValue as Block0, composer, 0)
        val background = UiHelpers.background(
            SizeModifiers.fillMaxSize,
            (composer.consume(ThemeLocals.colorScheme) as ColorScheme).background(),
            CommonUtils.rectangleShape,
        )
        val content = ScreenContent(
            density, controller, listState, dragCallbacks, autoScroll, showInfo, onClose, loading, dragSnapshot, uiState,
            saving, refreshTick, allItems, lastOffset, pendingReorder, orderedItems, settings, orderIndex, canDrag,
            dialogMode, viewModel, sessionKey, pendingSessionId, activity, canEdit, editingId, renameTarget,
        )
        Layouts.surface(background, null, ComposeHelpers.composableLambda(1946953758, content, composer), composer, 3072)
        // Each branch opens a replace group with its own key, so opening or closing a dialog
        // replaces that part of the composition.
        val mode = dialogMode.value as DialogMode?
        if (mode == null) {
            composer.startReplaceGroup(-406864187)
            composer.end(false)
        } else {
            composer.startReplaceGroup(-406864186)
            val isOrder = mode == DialogMode.ORDER
            val modeChanged = composer.changed(dialogMode)
            var dismissValue = composer.rememberedValue()
            if (modeChanged || dismissValue === empty) {
                dismissValue = DismissLambda(dialogMode, 0)
                composer.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as Block0
            val dialogContent = DialogContent(
                isOrder, dialogMode, viewModel, listState, activity, canDrag, pendingReorder, loading, editingId,
                dragSnapshot, orderedItems, allItems,
            )
            val body = ComposeHelpers.composableLambda(776989686, dialogContent, composer)
            Dialogs.show(true, null, 0L, 0L, 0L, false, onDismiss, 0L, 0L, false, body, composer, 6)
            composer.end(false)
        }
        val target = renameTarget.value as String?
        if (target != null) {
            composer.startReplaceGroup(-405774722)
            var match: Any? = null
            val iterator = (allItems.value as List<*>).iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if ((next as ListItem).id == target) {
                    match = next
                    break
                }
            }
            val targetItem = match as ListItem?
            val key = sessionKey.value as String?
            val reader = composer.reader
            val currentGroup = reader.currentGroup
            // The rename dialog is wrapped in a movable group whose key joins the current group's
            // key, the session key and the target id. A new session or a different target
            // therefore gives the dialog fresh remembered state.
            val joined = Layouts.joinKey(
                if (currentGroup < reader.currentEnd) reader.groupObjectKey(reader.groups, currentGroup) else null,
                key,
                target,
            )
            val objectKey = joined ?: CombinedKey(target, key)
            var label: String? = null
            composer.start(2028874457, 0, objectKey, null)
            val hasSession = pendingSessionId.value as String? != null
            if (targetItem != null) {
                label = targetItem.label
            }
            // A custom name stored in the extras map for this id becomes the dialog's starting
            // text. Without one, the dialog starts from an empty string.
            val customName = (settings.third as Map<*, *>).get(target) as String?
            val currentName = customName ?: ""
            val sessionChanged = composer.changed(pendingSessionId)
            var sessionDismiss = composer.rememberedValue()
            if (sessionChanged || sessionDismiss === empty) {
                sessionDismiss = StateSetterLambda(pendingSessionId, 22)
                composer.updateRememberedValue(sessionDismiss)
            }
            val onSessionDismiss = sessionDismiss as Block0
            var targetDismiss = composer.rememberedValue()
            if (targetDismiss === empty) {
                targetDismiss = StateSetterLambda(renameTarget, 23)
                composer.updateRememberedValue(targetDismiss)
            }
            val onTargetDismiss = targetDismiss as Block0
            val saveChanged = composer.changed(pendingSessionId) or composer.changed(target) or composer.changed(canDrag) or
                    composer.changedInstance(viewModel) or composer.changed(listState) or (activityDirty == 4)
            var saveValue = composer.rememberedValue()
            if (saveChanged || saveValue === empty) {
                val block = RenameSaveBlock(
                    target, canDrag, viewModel, pendingSessionId, activity, pendingReorder, loading, editingId,
                    dragSnapshot, orderedItems, listState, allItems,
                )
                composer.updateRememberedValue(block)
                saveValue = block
            }
            RenameDialogs.show(target, hasSession, label, currentName, canDrag, onSessionDismiss, onTargetDismiss, saveValue as Block2, composer, 1572864)
            composer.end(false)
            // The two end calls close the movable group started for the dialog, then the
            // surrounding replace group.
            composer.end(false)
        } else {
            composer.startReplaceGroup(-405774723)
            composer.end(false)
        }
        // The info dialog appears only while showInfo is set and the current state is busy; a null
        // state does not count as busy.
        if (showInfo.value as Boolean && (uiState.value as SettingsUiState?)?.busy == true) {
            composer.startReplaceGroup(-404504001)
            val infoDismissChanged = composer.changed(showInfo)
            var infoDismiss = composer.rememberedValue()
            if (infoDismissChanged || infoDismiss === empty) {
                infoDismiss = StateSetterLambda(showInfo, 24)
                composer.updateRememberedValue(infoDismiss)
            }
            Dialogs.show(
                true, null, 0L, 0L, 0L, false, infoDismiss as Block0, 0L, 0L, false,
                ComposeHelpers.composableLambda(1142548442, InfoDialogContent(showInfo, viewModel, loading, saving, uiState), composer),
                composer, 6,
            )
            composer.end(false)
        } else {
            composer.startReplaceGroup(-403843794)
            composer.end(false)
        }
        // After a run the restart block receives EmptyModifier, while a skipped pass hands back
        // the caller's modifier.
        resultModifier = EmptyModifier.INSTANCE
    } else {
        composer.skipToGroupEnd()
        resultModifier = modifier
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = MainScreenRestart(activity, onNavigate, resultModifier, onClose, changedFlags)
    }
}

/**
 * Rebuilds the list from the drag snapshot's original id order, reusing the current item objects.
 * Ids no longer present are dropped, and items the snapshot did not list are left out. Example:
 * current [A, B, C] with snapshot order [C, A, X] gives [C, A]. Both the pending reorder and the
 * snapshot are cleared first. Without a snapshot, the list is left alone.
 */
fun restoreSnapshotOrder(pendingReorder: MutableValue, dragSnapshot: MutableValue, orderedItems: MutableValue, listState: ListScrollState) {
    pendingReorder.value = null
    val snapshot = dragSnapshot.value as DragSnapshot? ?: return
    dragSnapshot.value = null
    val items = orderedItems.value as List<*>
    val capacity = CollectionSizing.mapCapacity(KotlinHelpers.collectionSizeOrDefault(items))
    // The map gets a capacity of at least 16. When ids repeat, the later item wins.
    val byId = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
    for (element in items) {
        byId.put((element as ListItem).id, element)
    }
    val restored = ArrayList<Any?>()
    for (entry in snapshot.originalOrder) {
        val item = byId.get(entry as String) as ListItem?
        if (item != null) {
            restored.add(item)
        }
    }
    updateItemsKeepingScroll(listState, orderedItems, restored)
}

/**
 * Clears any pending reorder first. It then saves only when nothing is loading or saving, no item
 * is being renamed, the state holds loaded settings, the state is not busy and no drag is in
 * progress. On success the ordered list is set from the new saved order before the view model is
 * asked to save, so the screen shows the new order at once, and true is returned. Any failed
 * precondition resets the pending state and returns false.
 */
fun saveSettings(
    viewModel: SettingsViewModel,
    activity: MainActivity,
    pendingReorder: MutableValue,
    loading: MutableValue,
    editingId: MutableValue,
    dragSnapshot: MutableValue,
    orderedItems: MutableValue,
    listState: ListScrollState,
    allItems: MutableValue,
    hiddenIds: Set<*>,
    order: List<*>,
    extras: Map<*, *>,
): Boolean {
    pendingReorder.value = null
    if (!(loading.value as Boolean)) {
        val savingFlow = viewModel.saving
        val stateFlow = viewModel.uiState
        if (!(savingFlow.source.value as Boolean) && editingId.value as String? == null) {
            val state = stateFlow.source.value as SettingsUiState?
            if (state != null) {
                val current = state.settings as SelectionSettings?
                if (current != null && current.loaded) {
                    val latest = stateFlow.source.value as SettingsUiState?
                    if ((latest == null || !latest.busy) && dragSnapshot.value as DragSnapshot? == null) {
                        // An IllegalArgumentException from validation, from applying the order or
                        // from the save call is handled here. The list is reset to the saved
                        // order, a rules-limit event is recorded, a toast is shown and false is
                        // returned. Other exceptions propagate.
                        try {
                            val updated = SelectionSettings(hiddenIds, order, extras, 1, null)
                            updated.validate()
                            val all = allItems.value as List<*>
                            val newOrder = updated.second as List<*>
                            orderedItems.value = applySavedOrder(all, newOrder)
                            viewModel.save(updated)
                            return true
                        } catch (e: IllegalArgumentException) {
                            resetPendingState(viewModel, dragSnapshot, pendingReorder, orderedItems, listState, allItems)
                            EventLog.record(EventType.RULES_LIMIT_EXCEEDED)
                            Toast.makeText(
                                activity,
                                "\u8bbe\u7f6e\u8fc7\u591a\u6216\u5185\u5bb9\u8fc7\u957f\uff0c\u672c\u6b21\u66f4\u6539\u672a\u4fdd\u5b58",
                                1,
                            ).show()
                            return false
                        }
                    }
                }
            }
        }
    }
    resetPendingState(viewModel, dragSnapshot, pendingReorder, orderedItems, listState, allItems)
    return false
}

/**
 * Same as saveSettings, but keeps the extras map from the current state, or uses an empty map when
 * there is no state or no settings.
 */
fun saveSettingsKeepingExtras(
    viewModel: SettingsViewModel,
    activity: MainActivity,
    pendingReorder: MutableValue,
    loading: MutableValue,
    editingId: MutableValue,
    dragSnapshot: MutableValue,
    orderedItems: MutableValue,
    listState: ListScrollState,
    allItems: MutableValue,
    hiddenIds: Set<*>,
    order: List<*>,
): Boolean {
    val state = viewModel.uiState.source.value as SettingsUiState?
    val extras: Map<*, *> = (state?.settings as SelectionSettings?)?.third as Map<*, *>? ?: EmptyMapObject.INSTANCE as Map<*, *>
    return saveSettings(viewModel, activity, pendingReorder, loading, editingId, dragSnapshot, orderedItems, listState, allItems, hiddenIds, order, extras)
}

/**
 * True only when a state exists, no save is running, the state is not busy, its settings are
 * loaded, and all three parts equal those of candidate. A state that is saving, busy or without
 * settings always counts as changed.
 */
fun isUnchanged(viewModel: SettingsViewModel, candidate: SelectionSettings): Boolean {
    val state = viewModel.uiState.source.value as SettingsUiState?
    if (state != null) {
        val settings = state.settings
        if (!(viewModel.saving.source.value as Boolean) && !state.busy) {
            // A state that holds no settings yet counts as changed.
            val current = settings as SelectionSettings?
            if (current != null && current.loaded &&
                ComposeHelpers.areEqual(current.first as Set<*>, candidate.first as Set<*>) &&
                ComposeHelpers.areEqual(current.second as List<*>, candidate.second as List<*>) &&
                ComposeHelpers.areEqual(current.third as Map<*, *>, candidate.third as Map<*, *>)
            ) {
                return true
            }
        }
    }
    return false
}

/**
 * The cached index is reused only when it was built from this very list instance and an equal
 * hidden set. A new list with the same contents still causes a rebuild.
 */
fun refreshOrderIndex(index: OrderIndex, orderedItems: MutableValue, hiddenIds: Set<*>): OrderIndex {
    if (index.items === orderedItems.value as List<*> && index.hiddenIds == hiddenIds) {
        return index
    }
    return OrderIndex.build(orderedItems.value as List<*>, hiddenIds)
}

/**
 * Replaces the list while keeping the viewport in place. Suppose the first visible item has a
 * String key matching the id at that index in the current list, and newItems puts that id at
 * another index. Then a coroutine is launched to stop any running scroll, and the list is asked to
 * stay at the same index and offset rather than follow the moved item. Example: first visible
 * index 3 holds "x" and newItems puts "x" at 0, so the list stays at index 3 with its current
 * offset.
 */
fun updateItemsKeepingScroll(listState: ListScrollState, items: MutableValue, newItems: List<*>) {
    val firstIndex = (listState.scrollPosition.index as IntValueState).intValue()
    var match: Any? = null
    val iterator = listState.layoutInfo().visibleItems.iterator()
    while (iterator.hasNext()) {
        val next = iterator.next()
        if ((next as ListItemInfo).index == firstIndex) {
            match = next
            break
        }
    }
    val info = match as ListItemInfo?
    val key: Any? = info?.key
    val id = if (key is String) key else null
    if (id != null) {
        val current = ListUtils.getOrNull(firstIndex, items.value as List<*>) as ListItem?
        if (ComposeHelpers.areEqual(current?.id, id)) {
            val newIndex = newItems.indexOfFirst { (it as ListItem).id == id }
            if (newIndex >= 0 && newIndex != firstIndex) {
                val offset = (listState.scrollPosition.offset as IntValueState).intValue()
                if (listState.scrollableState.isScrollInProgress()) {
                    KotlinHelpers.launch((listState.layoutInfoState.value as ListLayoutInfo).scope, null, StopScrollBlock(listState, null), 3)
                }
                listState.requestScrollToItem(firstIndex, offset, false)
            }
        }
    }
    // Assigned last so the scroll request above is issued before the list changes; the assignment
    // happens in every case.
    items.value = newItems
}

/**
 * Builds the order to save from the current list. Ids of fixed items are removed from both the
 * current and the saved order, and duplicates are dropped. The saved visible ids are then walked:
 * each slot whose id is still present is refilled with the next id in current order, and ids
 * missing from the current list stay in place. Unused current ids are appended. Example: saved [A,
 * X, B, C] and current [C, D, A, B] give [C, X, D, A, B].
 */
@Suppress("UNCHECKED_CAST")
fun applyVisibleOrder(
    listState: ListScrollState,
    allItems: MutableValue,
    orderedItems: MutableValue,
    pendingReorder: MutableValue,
    loading: MutableValue,
    editingId: MutableValue,
    dragSnapshot: MutableValue,
    viewModel: SettingsViewModel,
    activity: MainActivity,
): Boolean {
    val state = viewModel.uiState.source.value as SettingsUiState?
    if (state != null) {
        val settings = state.settings as SelectionSettings?
        if (settings != null) {
            val all = allItems.value as List<*>
            val hiddenItems = ArrayList<Any?>()
            for (element in all) {
                if ((element as ListItem).fixed) {
                    hiddenItems.add(element)
                }
            }
            val hiddenIds = HashSet<Any?>()
            for (index in 0 until hiddenItems.size) {
                hiddenIds.add((hiddenItems[index] as ListItem).id)
            }
            val savedOrder = settings.second as List<*>
            val ordered = orderedItems.value as List<*>
            val orderedIds = ArrayList<Any?>(KotlinHelpers.collectionSizeOrDefault(ordered))
            for (entry in ordered) {
                orderedIds.add((entry as ListItem).id)
            }
            val visibleOrdered = ArrayList<Any?>()
            for (index in 0 until orderedIds.size) {
                val id = orderedIds[index]
                if (!hiddenIds.contains(id as String)) {
                    visibleOrdered.add(id)
                }
            }
            val newOrder = ListUtils.toList(LinkedHashSet(visibleOrdered))
            val visibleSaved = ArrayList<Any?>()
            for (id in savedOrder) {
                if (!hiddenIds.contains(id as String)) {
                    visibleSaved.add(id)
                }
            }
            val savedVisible = ListUtils.toList(LinkedHashSet(visibleSaved))
            // Zero and one ids use the library's empty and singleton sets; larger counts use a
            // LinkedHashSet, which keeps the current order for iteration.
            val newSet: Set<Any?> = when (newOrder.size) {
                0 -> EmptySetObject.INSTANCE as Set<Any?>
                1 -> Collections.singleton(newOrder[0])
                else -> {
                    val target = LinkedHashSet<Any?>(CollectionSizing.mapCapacity(newOrder.size))
                    ListUtils.addAllTo(newOrder, target)
                    target
                }
            }
            val remaining = newOrder.iterator()
            val builder = KotlinHelpers.createListBuilder()
            for (entry in savedVisible) {
                val id = entry as String
                if (newSet.contains(id)) {
                    if (remaining.hasNext()) {
                        builder.add(remaining.next())
                    }
                    continue
                }
                builder.add(id)
            }
            while (remaining.hasNext()) {
                builder.add(remaining.next())
            }
            val merged = KotlinHelpers.buildList(builder)
            val hidden = settings.first as Set<*>
            return saveSettingsKeepingExtras(viewModel, activity, pendingReorder, loading, editingId, dragSnapshot, orderedItems, listState, allItems, hidden, merged)
        }
    }
    // Returns false without saving when the state or its settings are absent.
    return false
}

/**
 * A drag in progress is undone first through restoreSnapshotOrder. Without loaded settings, only
 * the pending reorder is cleared. Otherwise the list becomes the saved order applied to all items.
 * A pending reorder survives only if its id order equals that list's ids and its hidden set equals
 * the saved one.
 */
fun resetPendingState(
    viewModel: SettingsViewModel,
    dragSnapshot: MutableValue,
    pendingReorder: MutableValue,
    orderedItems: MutableValue,
    listState: ListScrollState,
    allItems: MutableValue,
) {
    if (dragSnapshot.value as DragSnapshot? != null) {
        restoreSnapshotOrder(pendingReorder, dragSnapshot, orderedItems, listState)
    }
    val state = viewModel.uiState.source.value as SettingsUiState?
    var settings = state?.settings as SelectionSettings?
    if (settings == null || !settings.loaded) {
        settings = null
    }
    if (settings == null) {
        pendingReorder.value = null
        return
    }
    val all = allItems.value as List<*>
    val order = settings.second as List<*>
    val merged = applySavedOrder(all, order)
    val pending = pendingReorder.value as PendingReorder?
    if (pending != null) {
        val pendingOrder = pending.order
        val ids = ArrayList<Any?>(KotlinHelpers.collectionSizeOrDefault(merged))
        for (index in 0 until merged.size) {
            ids.add((merged[index] as ListItem).id)
        }
        if (pendingOrder != ids || !ComposeHelpers.areEqual(pending.hidden, settings.first as Set<*>)) {
            pendingReorder.value = null
        }
    }
    orderedItems.value = merged
}

/**
 * Opens the rename flow for item only when enabled, no dialog or rename is open, the settings are
 * loaded and the item's id is not in the hidden set. It clears previousSelection, stores a random
 * UUID as the new session key, sets both editedId and renameTarget to the id, and returns true.
 * Any failed check returns false and changes nothing. MainScreen makes the session key part of the
 * rename dialog's group key.
 */
fun beginEditing(
    enabled: Boolean,
    viewModel: SettingsViewModel,
    dialogMode: MutableValue,
    renameTarget: MutableValue,
    previousSelection: MutableValue,
    sessionKey: MutableValue,
    editedId: MutableValue,
    item: ListItem,
): Boolean {
    if (enabled && dialogMode.value as DialogMode? == null && renameTarget.value as String? == null) {
        val state = viewModel.uiState.source.value as SettingsUiState?
        if (state != null) {
            var settings = state.settings as SelectionSettings?
            if (settings != null) {
                if (!settings.loaded) {
                    settings = null
                }
                if (settings != null) {
                    val hidden = settings.first as Set<*>
                    val id = item.id
                    if (!hidden.contains(id)) {
                        previousSelection.value = null
                        val session = UUID.randomUUID().toString()
                        sessionKey.value = session
                        editedId.value = id
                        renameTarget.value = id
                        return true
                    }
                }
            }
        }
    }
    return false
}

/**
 * Moves the item with id by delta among the visible ids, then saves. After the guards, the ordered
 * list is first reset to the saved order, so the move applies to what is persisted rather than to
 * unsaved local changes. That reset stays even if the move is then rejected. Example: with visible
 * [A, B, C], moving B by -1 targets A and yields [B, A, C]; moving it by +1 targets C and yields
 * [A, C, B].
 */
@Suppress("UNCHECKED_CAST")
fun moveItem(
    viewModel: SettingsViewModel,
    loading: MutableValue,
    dragSnapshot: MutableValue,
    editingId: MutableValue,
    allItems: MutableValue,
    orderedItems: MutableValue,
    index: OrderIndex,
    listState: ListScrollState,
    activity: MainActivity,
    pendingReorder: MutableValue,
    id: String?,
    delta: Int,
): Boolean {
    if (!(loading.value as Boolean)) {
        val savingFlow = viewModel.saving
        val stateFlow = viewModel.uiState
        if (!(savingFlow.source.value as Boolean) && dragSnapshot.value as DragSnapshot? == null && editingId.value as String? == null) {
            val state = stateFlow.source.value as SettingsUiState?
            if (state == null || !state.busy) {
                val latest = stateFlow.source.value as SettingsUiState?
                if (latest != null) {
                    var settings = latest.settings as SelectionSettings?
                    if (settings != null) {
                        if (!settings.loaded) {
                            settings = null
                        }
                        if (settings != null) {
                            val hidden = settings.first as Set<*>
                            val all = allItems.value as List<*>
                            val order = settings.second as List<*>
                            orderedItems.value = applySavedOrder(all, order)
                            val refreshed = refreshOrderIndex(index, orderedItems, hidden)
                            val visibleIds = refreshed.visibleIds
                            val position = refreshed.positions.get(id) as Int?
                            if (position != null) {
                                val current: Int = position
                                val targetIndex = current + delta
                                if (current >= 0 && targetIndex >= 0 && targetIndex < visibleIds.size) {
                                    updateItemsKeepingScroll(
                                        listState,
                                        orderedItems,
                                        reorderItems(orderedItems.value as List<ListItem>, hidden as Set<String>, id, visibleIds[targetIndex] as String),
                                    )
                                    return applyVisibleOrder(listState, allItems, orderedItems, pendingReorder, loading, editingId, dragSnapshot, viewModel, activity)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    return false
}

/**
 * Lists every activity that answers a plain-text PROCESS_TEXT intent, deduplicated by flattened
 * component name. It then adds known ids the query missed that still resolve to an installed
 * activity. Blank labels fall back to the short class name. The classification meta-data integer
 * sets the fourth ListItem argument only for 2 and the fifth for 1 or 2. Query results come first
 * in package manager order, followed by known ids in the set's iteration order.
 */
fun queryTextProcessors(context: BaseActivity, knownIds: Set<*>): ArrayList<ListItem> {
    val intent = Intent("android.intent.action.PROCESS_TEXT").setType("text/plain")
        .putExtra("io.github.selectionmenucontrol.QUERY_ORIGINAL", true)
    val packageManager = context.packageManager
    val resolved = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL or PackageManager.GET_META_DATA)
    val result = ArrayList<ListItem>()
    val seen = HashSet<String>()
    for (info in resolved) {
        val activityInfo = info.activityInfo ?: continue
        val name = ComponentName(activityInfo.packageName, activityInfo.name)
        val id = name.flattenToString()
        if (seen.add(id)) {
            var label = info.loadLabel(packageManager).toString()
            if (label.isBlank()) {
                label = name.shortClassName
            }
            val metaData = activityInfo.metaData
            // A missing meta-data bundle or key reads as 0, which sets neither flag.
            val classification = metaData?.getInt("io.github.selectionmenucontrol.MENU_CLASSIFICATION", 0) ?: 0
            result.add(ListItem(id, label, activityInfo.packageName, classification == 2, classification == 1 || classification == 2))
        }
    }
    for (entry in knownIds) {
        val id = entry as String
        if (!seen.contains(id)) {
            // Ids that do not parse as a component name, or whose activity lookup fails, are
            // skipped. Entries added this way get false for both flags.
            val name = ComponentName.unflattenFromString(id) ?: continue
            var info: ActivityInfo? = null
            try {
                info = packageManager.getActivityInfo(name, PackageManager.MATCH_ALL)
            } catch (e: PackageManager.NameNotFoundException) {
                // Uninstalled activities are skipped
            }
            if (info == null) {
                continue
            }
            var label = info.loadLabel(packageManager).toString()
            if (label.isBlank()) {
                label = name.shortClassName
            }
            result.add(ListItem(name.flattenToString(), label, info.packageName, false, false))
        }
    }
    return result
}

/**
 * Only specified spaces whose white point lies outside the 0.001 tolerance of the default are
 * rebuilt. Their toXyz matrix is replaced by the adaptation matrix times the old one, and every
 * other field carries over with the default white point. Any other space is returned as the same
 * instance.
 */
fun adaptToDefaultWhitePoint(space: Dimension): Dimension {
    val target = CommonUtils.defaultWhitePoint
    if (CommonUtils.isSpecified(space.packed, 12884901888L)) {
        val rgb = space as Spec
        val whitePoint = rgb.whitePoint
        if (!isNearlyEqualPoint(whitePoint, target)) {
            val targetXyz = target.toXyz()
            // multiplyColorMatrices overwrites the two XYZ arrays passed to it.
            val transform = multiplyMatrix3x3(
                multiplyColorMatrices(AdaptationMatrices.defaultAdaptation.matrix, whitePoint.toXyz(), targetXyz),
                rgb.toXyzMatrix,
            )
            return Spec(rgb.name, rgb.primaries, target, transform, rgb.encode, rgb.decode, rgb.minValue, rgb.maxValue, rgb.params, -1)
        }
    }
    return space
}

/**
 * For each of page up, down, left and right that the node's semantics define, adds the matching
 * accessibility action with the platform's action id and the semantics label. It runs only for
 * scrollable nodes whose role is absent or has a value other than 8.
 */
fun addPageScrollActions(info: NodeInfo, node: SemanticsNodeHolder) {
    val config = node.config
    val entries = config.entries
    val roleKey = SemanticsProperties.role
    val roleValue = config.entries.get(roleKey)
    val role = roleValue as Role?
    if (UiHelpers.isScrollable(node) && (role == null || role.value != 8)) {
        val pageUp = entries.get(SemanticsActions.pageUp) as LabeledAction?
        if (pageUp != null) {
            info.addAction(NodeAction(null, android.R.id.accessibilityActionPageUp, pageUp.label, null))
        }
        val pageDown = entries.get(SemanticsActions.pageDown) as LabeledAction?
        if (pageDown != null) {
            info.addAction(NodeAction(null, android.R.id.accessibilityActionPageDown, pageDown.label, null))
        }
        val pageLeft = entries.get(SemanticsActions.pageLeft) as LabeledAction?
        if (pageLeft != null) {
            info.addAction(NodeAction(null, android.R.id.accessibilityActionPageLeft, pageLeft.label, null))
        }
        val pageRight = entries.get(SemanticsActions.pageRight) as LabeledAction?
        if (pageRight != null) {
            info.addAction(NodeAction(null, android.R.id.accessibilityActionPageRight, pageRight.label, null))
        }
    }
}

/**
 * Maps offset against the range start..end, with reversed changing which side is measured. An
 * empty or inverted range gives 0 when reversed and end - start otherwise. Traced with start 10
 * and end 50: not reversed, 30 gives 20 and 5 stays 5; reversed, 30 stays 30 and 45 gives 35. With
 * start 10 and end 15, 7 gives 5 when reversed and 0 when not.
 */
fun resolveRelativeOffset(offset: Int, start: Int, end: Int, reversed: Boolean): Int {
    if (start >= end) {
        if (reversed) {
            return 0
        }
        return end - start
    }
    if (if (!reversed) start <= offset else end - start > offset) {
        if (!reversed) {
            return offset - start
        }
    } else {
        if (if (reversed) start > offset else end - start <= offset) {
            if (!reversed) {
                return 0
            }
            return end - start
        }
        if (reversed) {
            return offset - start
        }
    }
    return offset
}

/**
 * saveSettings, resetPendingState and moveItem all go through this to lay out the full item list
 * in saved order.
 */
fun applySavedOrder(items: List<*>, savedOrder: List<*>): ArrayList<*> {
    return FallbackRule.applyOrder(items, savedOrder)
}

/**
 * Returns the receiver when it is non-null. A null receiver is reported as an inconsistent
 * composition through RuntimeErrors, followed by Helpers.throwNothing.
 */
fun CompositionNode?.requireNonNullOrThrow(): CompositionNode? {
    if (this != null) {
        return this
    }
    RuntimeErrors.composeRuntimeError("Inconsistent composition")
    Helpers.throwNothing()
    return null
}
