// Stand-ins for the library pieces that ComposeUtilsKt names and no served package gives under that
// name: kotlinx flow and coroutine helpers, Compose's beyond-bounds layout and semantics parts.
package unnamed

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.CompositionContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

typealias FloatVector = AnimationVector1D
typealias ValueRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>
typealias CompositionParent = CompositionContext
typealias ExceptionHandler = CoroutineExceptionHandler
typealias SourceFlow = kotlinx.coroutines.flow.Flow<Any?>
typealias StartPolicy = SharingStarted
typealias CompositionNode = TreeNode

/** Markers ComposeUtilsKt keeps as top-level values. */
class TypedSingleton(@JvmField val kind: Int)
class PlainSingleton
class Sentinel(@JvmField val kind: Int)

object StartPolicies {
    @JvmField val EAGERLY: SharingStarted = SharingStarted.Eagerly
}

/** kotlinx's SharingConfig: the flow shared and the context the sharing coroutine runs in. */
class SharingConfig(@Suppress("UNUSED_PARAMETER") kind: Int, @JvmField val upstream: Any?, @JvmField val context: Any?)

/** The coroutine context keys and the default layout alignments ComposeUtilsKt reads. */
object Constants {
    @JvmField val exceptionHandlerKey = CoroutineExceptionHandler.Key
    @JvmField val jobKey = kotlinx.coroutines.Job.Key
    @JvmField val columnAlignment: HorizontalAlignment = HorizontalAlignment.START
    @JvmField val rowAlignment: Any = androidx.compose.ui.Alignment.Top
}

/** kotlin's Intrinsics throws; Helpers(kind) is also the spacing's alignment choice (0: start). */
class Helpers(@JvmField val kind: Int) {
    companion object {
        @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
        @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
        /**
         * Kotlin throws KotlinNothingValueException here; this stub throws IllegalStateException
         * instead.
         */
        @JvmStatic fun throwNothing(): Nothing =
            throw IllegalStateException("A function returning Nothing returned")
    }
}

object UnsupportedErrors {
    @JvmStatic fun throwUnsupported(message: String): Nothing = throw UnsupportedOperationException(message)
}

object RuntimeErrors {
    /**
     * Compose throws its own ComposeRuntimeError, a subclass of IllegalStateException; this stub
     * throws a plain IllegalStateException.
     */
    @JvmStatic fun composeRuntimeError(message: String): Nothing =
        throw IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API ($message).")
}

object CollectionSizing {
    /** kotlin's mapCapacity: a HashMap capacity that holds expectedSize entries without rehashing. */
    @JvmStatic fun mapCapacity(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> ((expectedSize / 0.75f) + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
}

/** kotlinx's first(predicate) collector: stores the first match in holder and aborts the flow. */
class PredicateCollector(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val predicate: Block2,
    private val holder: ValueRef,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val matched = suspendCoroutineUninterceptedOrReturn<Any?> { predicate.invoke(value, it) }
        if (matched as Boolean) {
            holder.element = value
            throw FlowAbortException(this)
        }
    }
}

/** The key of key(a, b) { } groups (Compose's JoinedKey). */
data class CombinedKey(val left: Any?, val right: Any?)

/** A range of item indexes kept composed beyond the visible ones. */
class Interval(@JvmField val start: Int, @JvmField val end: Int)

class BoundsInfo {
    @JvmField val intervals = mutableListOf<Interval>()
}

class LazyStateHolder(@JvmField val state: ListScrollState)

/** The scope a beyond-bounds block runs in: the layout, the current interval and the direction. */
class BeyondBoundsScope(@JvmField val layout: Any?, @JvmField val interval: ValueRef?, @JvmField val direction: Int)

object BeyondBoundsLayout {
    @JvmField val EMPTY_SCOPE = BeyondBoundsScope(null, null, 0)
}

/** Compose's Role property key and the accessibility action carried by a page action. */
object SemanticsProperties {
    @JvmField val role = SemanticsKey("Role")
    @JvmField val stateDescription = SemanticsKey("StateDescription")
}

class LabeledAction(@JvmField val label: String?, @JvmField val action: Function0<Any?>?)

class SemanticsNodeHolder(@JvmField val config: SemanticsConfig)

/** AccessibilityNodeInfoCompat over the platform node info. */
class NodeInfo(@JvmField val info: AccessibilityNodeInfo) {
    fun addAction(action: NodeAction) {
        info.addAction(AccessibilityNodeInfo.AccessibilityAction(action.id, action.label))
    }
}

/** AccessibilityActionCompat(action, id, label, command). */
class NodeAction(
    @Suppress("UNUSED_PARAMETER") action: Any?,
    @JvmField val id: Int,
    @JvmField val label: CharSequence?,
    @Suppress("UNUSED_PARAMETER") command: Any?,
)

/**
 * The semantics of a row (kind 2): its reason badge as the state description, and one custom
 * accessibility action per menu entry.
 */
class SemanticsLambda(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val badge: String?,
    private val items: List<*>?,
    private val checked: Boolean,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        val config = receiver as SemanticsConfig
        config.set(SemanticsKeys.toggleState, checked)
        if (badge != null) config.set(SemanticsProperties.stateDescription, badge)
        if (!items.isNullOrEmpty()) config.set(SemanticsActions.customActions, items)
        return Unit
    }
}

/** Modifier.semantics(mergeDescendants, properties): publishes the properties on the row's view. */
class SemanticsElement(private val properties: Block1, private val mergeDescendants: Boolean) : ViewElement {
    override fun applyTo(node: TreeNode, oldPointer: Any?) {
        val config = SemanticsConfig()
        properties.invoke(config)
        val view = node.view
        // Below API 30 this stub drops the state description, while Compose still reports it
        // through AccessibilityNodeInfoCompat.
        if (android.os.Build.VERSION.SDK_INT >= 30) view.stateDescription = config.get(SemanticsProperties.stateDescription) as CharSequence?
        if (mergeDescendants) view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        val entries = (config.get(SemanticsActions.customActions) as List<*>?)?.filterIsInstance<MenuEntry>() ?: return
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                entries.forEachIndexed { i, e -> info.addAction(AccessibilityNodeInfo.AccessibilityAction(CUSTOM_ACTION_ID + i, e.label)) }
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                val entry = entries.getOrNull(action - CUSTOM_ACTION_ID) ?: return super.performAccessibilityAction(host, action, args)
                entry.onClick.invoke()
                return true
            }
        }
    }

    private companion object {
        const val CUSTOM_ACTION_ID = 0x7f0f0000
    }
}

/** Elements of ComposeUtilsKt's modifier helpers that no screen uses; each keeps its argument. */
class CallbackElement(@JvmField val callback: Block1) : Modifier
class ListenerElement(@JvmField val listener: Block1) : Modifier
class MarkerElement : Modifier
interface PaddingSource
class PaddingSourceElement(@JvmField val source: PaddingSource) : Modifier

object OwnerViews {
    @JvmStatic fun viewOf(node: TreeNode): View = node.view
}

// Compose's LayoutNode.nodes and Modifier.Node links as searchBeyondBounds walks them. The view
// stand-in applies modifiers to views and links no modifier nodes, so such a walk ends at once.
class NodeListHead(@JvmField val aggregateChildKindSet: Int)
class NodeList(@JvmField val head: NodeListHead, @JvmField val tail: ModifierNode?)

val TreeNode.nodes: NodeList get() = NodeList(NodeListHead(0), null)
fun TreeNode.parentNode(): TreeNode? = parent
fun TreeNode.remeasure() = view.requestLayout()
val ModifierNode.node: ModifierNode get() = this
val ModifierNode.isAttached: Boolean get() = layoutNode != null
val ModifierNode.parent: ModifierNode? get() = null
val ModifierNode.child: ModifierNode? get() = null
val ModifierNode.kindSet: Int get() = 0

abstract class DelegatingNode : ModifierNode() {
    @JvmField var delegate: ModifierNode? = null
}

/** Compose's MutableVector of nodes as a stack. */
class NodeStack(private var items: Array<ModifierNode?>) {
    private var size = 0

    fun add(node: ModifierNode) {
        if (size == items.size) items = items.copyOf(size * 2)
        items[size++] = node
    }

    fun popOrNull(): ModifierNode? = if (size == 0) null else items[--size].also { items[size] = null }
}

/** The lazy list's beyond-bounds modifier: Modifier.lazyLayoutBeyondBoundsModifier(state, info, orientation). */
class BoundsSearchElement(
    private val stateHolder: LazyStateHolder,
    private val boundsInfo: BoundsInfo,
    private val orientation: androidx.compose.foundation.gestures.Orientation,
) : ModifierNodeElement<BoundsSearchNode>() {
    override fun create() = BoundsSearchNode(stateHolder, boundsInfo, orientation)
    /**
     * An existing node keeps its old state, info and orientation here, while Compose's element
     * copies the new ones into the node.
     */
    override fun update(node: BoundsSearchNode) {}
}

/**
 * The node that grows a lazy list's composed range one item at a time beyond its visible items
 * (directions 1 before, 2 after, 3 left, 4 right, 5 above, 6 below).
 */
class BoundsSearchNode(
    @JvmField val stateHolder: LazyStateHolder,
    @JvmField val boundsInfo: BoundsInfo,
    @JvmField val orientation: androidx.compose.foundation.gestures.Orientation,
) : ModifierNode() {
    @JvmField var enabled = true

    /** The node laying out the list this node belongs to: itself, as long as it is attached. */
    fun layoutParent(): BoundsSearchNode? = if (layoutNode != null) this else null

    /**
     * Left is always backward and Right always forward here, whatever the layout direction or
     * reversed layout. A direction the orientation cannot take counts as forward. Compose flips
     * these for RTL or reverseLayout and throws for unsupported directions.
     */
    fun isForward(direction: Int): Boolean = when (direction) {
        1, 3, 5 -> false
        else -> true
    }

    fun hasMoreContent(interval: Interval, direction: Int): Boolean =
        if (isForward(direction)) interval.end < stateHolder.state.layoutInfo().totalItemsCount - 1 else interval.start > 0
}


// The call forms ComposeUtilsKt's coroutine code uses on kotlin and kotlinx types: a result in its
// stored form (a value or a failure), and the context and job state read as functions.
fun Continuation.resumeWith(result: Any?) = ContinuationOps.resumeWith(this, result)
fun Continuation.context(): CoroutineContext = context
fun Job.isActive(): Boolean = isActive
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
fun Job.cancellationException(): Throwable = getCancellationException()

/**
 * kotlinx's DispatchedContinuation: resumes delegate through dispatcher. resumeCancellable stores
 * the state and resume mode, then dispatches it as a task (run), or runs delegate in place.
 */
class DispatchedContinuation(
    @JvmField val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    @JvmField val delegate: Continuation,
) : kotlin.coroutines.Continuation<Any?>, Runnable {
    @JvmField var state: Any? = null
    @JvmField var resumeMode = 0
    @JvmField val countOrElement: Any? = threadContextElements(delegate.context)

    override val context: CoroutineContext get() = delegate.context

    override fun resumeWith(result: Result<Any?>) =
        resumeCancellable(this, result.fold({ it }, { ResultUtils.failure(it) }))

    /** The cancellable wrapper cached for reuse; this stand-in caches none. */
    fun reusableContinuation(): CancellableWaiter? = null

    override fun run() {
        val value = state
        state = null
        val job = if (resumeMode == 1) delegate.context[kotlinx.coroutines.Job] else null
        val result = when {
            job != null && !job.isActive() -> ResultUtils.failure(job.cancellationException())
            value is CompletedExceptionally -> ResultUtils.failure(value.cause)
            else -> value
        }
        val oldValue = updateThreadContext(delegate.context, countOrElement)
        try {
            delegate.resumeWith(result)
        } catch (e: Throwable) {
            handleFatalException(e)
        } finally {
            restoreThreadContext(delegate.context, oldValue)
        }
    }

    fun handleFatalException(exception: Throwable) {
        CommonUtils.handleCoroutineException(
            delegate.context,
            IllegalStateException("Fatal exception in coroutines machinery for $this", exception),
        )
    }
}
