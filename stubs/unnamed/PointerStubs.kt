// Stand-ins for Compose's pointer-input plumbing around the app's SuspendingPointerInputNode: the
// node base as the real PointerInputScope (so foundation's detectDragGestures etc. run on it), the handler
// coroutine as the real AwaitPointerEventScope, the pointer event and pass, and the small lambdas it uses.
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.util.concurrent.CancellationException

/** Compose's PointerEventPass under the app's name. */
enum class PointerPass { Initial, Main, Final }

/**
 * Compose's PointerEvent: the changes (the app's PointerChange) and the real event the handlers
 * see. An event made without one (the node's synthetic release) releases every pointer of the last event.
 */
class PointerEventData(@JvmField val changes: List<*>, @JvmField var real: Any?) {
    fun toReal(): PointerEvent {
        val made = real as PointerEvent? ?: PointerEvent(
            (last?.changes ?: emptyList()).map {
                PointerInputChange(
                    it.id, it.uptimeMillis, it.position, false, it.pressure, it.uptimeMillis, it.position,
                    it.pressed, false, it.type, Offset.Zero,
                )
            }
        )
        real = made
        last = made
        return made
    }

    companion object {
        private var last: PointerEvent? = null
    }
}

object PointerEvents {
    @JvmField val empty = PointerEventData(emptyList<Any>(), null)
}

interface PointerEventNode {
    fun processPointerEvent(event: PointerEventData, pass: PointerPass, time: Long)
    fun onCancelPointerInput()
    fun finishPointerEvent()
}

interface DensityProvider {
    fun getDensity(): Float
    fun getFontScale(): Float
}

interface SuspendingInputNode {
    fun onPointerInputReset()
    fun onPointerInputCancel()
}

class TaggedCancellation(message: String, @JvmField val tag: Int) : CancellationException(message)

class NoBranchError(@JvmField val tag: Int) : RuntimeException()

/** Compose's SuspendingPointerInputModifierNode base: the node is the handler's PointerInputScope. */
abstract class ModifierNodeBase : ModifierNode(), PointerInputScope {
    private var scope: CoroutineScope? = null

    /** The node's coroutine scope (Compose's Modifier.Node.coroutineScope) on the main thread. */
    fun getCoroutineScope(): CoroutineScope =
        scope ?: CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).also { scope = it }

    override val size: IntSize
        get() = layoutNode?.let { IntSize(it.view.width, it.view.height) } ?: IntSize.Zero

    override val viewConfiguration: ViewConfiguration
        get() = PointerViewConfiguration(density)

    override suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R =
        @Suppress("UNCHECKED_CAST")
        (this as SuspendingPointerInputNode).runInputBlock(block as Function2<Any?, Any?, Any?>) as R
}

class PointerViewConfiguration(private val density: Float) : ViewConfiguration {
    /**
     * Fixed values in this stub; Compose reads these from the platform's ViewConfiguration.
     */
    override val longPressTimeoutMillis: Long get() = 400
    override val doubleTapTimeoutMillis: Long get() = 300
    override val doubleTapMinTimeMillis: Long get() = 40
    override val touchSlop: Float get() = 8f * density
}

/** Compose's PointerEventHandlerCoroutine: one awaitPointerEventScope block waiting for events of a pass. */
class PointerHandlerCoroutine(
    @JvmField val node: SuspendingPointerInputNode,
    private val completion: Continuation<Any?>,
) : AwaitPointerEventScope, Continuation<Any?> {
    @JvmField var awaitedPass: PointerPass = PointerPass.Main
    @JvmField var pendingWaiter: CancellableWaiter? = null

    override val context: CoroutineContext get() = EmptyCoroutineContext
    override val density: Float get() = node.density
    override val fontScale: Float get() = node.fontScale
    override val size: IntSize get() = node.size
    override val viewConfiguration: ViewConfiguration get() = node.viewConfiguration
    override val currentEvent: PointerEvent get() = node.currentEvent.toReal()

    override suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent {
        val data = suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
            val waiter = CancellableWaiter(1, cont.intercepted())
            waiter.initCancellability()
            awaitedPass = PointerPass.values()[pass.ordinal]
            pendingWaiter = waiter
            PointerWaiter.result(waiter)
        }
        return (data as PointerEventData).toReal()
    }

    fun cancel(cause: Throwable?) {
        pendingWaiter?.cancel(cause)
        pendingWaiter = null
    }

    override fun resumeWith(result: Result<Any?>) {
        synchronized(node.lock) {
            val list = node.pointerHandlers
            for (i in 0 until list.size) {
                if (list.content[i] === this) {
                    list.removeAt(i)
                    break
                }
            }
        }
        completion.resumeWith(result)
    }
}

/** The coroutine the node launches on its first event: runs the pointerInput handler on the node. */
class BranchingSuspendLambda(
    @JvmField val node: SuspendingPointerInputNode,
    @JvmField val unused: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Continuation<Any?>, Any?> {
    override fun invoke(scope: Any?, cont: Continuation<Any?>): Any? {
        val handler = node.handler
        val run: suspend () -> Unit = { with(handler) { node.invoke() } }
        return run.startCoroutineUninterceptedOrReturn(cont)
    }
}

/** Kind 23: cancels a handler coroutine when the awaitPointerEventScope call is cancelled. */
class IndexedCallback(@JvmField val kind: Int, @JvmField val target: Any?) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        (target as PointerHandlerCoroutine).cancel(cause)
    }
}

/** PointerInputChange: position and whether a handler consumed it. */
class PointerChange(@JvmField val id: Long, @JvmField val position: Long, @JvmField val pressed: Boolean) {
    @JvmField var consumed = false
    // the fields and constructor SuspendingPointerInputNode uses
    @JvmField var uptime = 0L
    @JvmField var pressure = 1f
    @JvmField var previousPressed = false
    @JvmField var type = 1
    /**
     * Keeps only uptime, pressure, previousPressed and type, unlike Compose's PointerInputChange,
     * which keeps previous position and time too.
     */
    constructor(
        id: Long, uptime: Long, position: Long, pressed: Boolean, pressure: Float, previousUptime: Long, previousPosition: Long,
        previousPressed: Boolean, isInitiallyConsumed: Boolean, type: Int, scrollDelta: Long, scale: Float, originalPosition: Long,
    ) : this(id, position, pressed) {
        this.uptime = uptime
        this.pressure = pressure
        this.previousPressed = previousPressed
        this.type = type
    }
    fun consume() { consumed = true }
    fun isConsumed() = consumed
}
