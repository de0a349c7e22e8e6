package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// kotlinx.coroutines pieces (flows, coroutine starts, the unconfined loop, thread context state)
// under the names ComposeUtilsKt uses.

typealias Shader = Flow<Any?>
typealias StateShader = StateFlow<Any?>
typealias CoroutineStart = kotlinx.coroutines.CoroutineStart

/**
 * A coroutine that start launches in its parent context (kotlinx's AbstractCoroutine as
 * launch uses it); the block runs with the launched coroutine as its scope.
 */
abstract class AbstractCoroutine(private val parentContext: CoroutineContext, private val active: Boolean) {
    /**
     * Stays null until start runs.
     */
    var job: Job? = null

    fun start(start: CoroutineStart, receiver: Any?, block: suspend CoroutineScope.() -> Unit) {
        // The job is a child of any Job in parentContext. When not active, it waits as LAZY until
        // started and the given start is ignored.
        job = CoroutineScope(parentContext).launch(start = if (active) start else CoroutineStart.LAZY, block = block)
    }
}

/** The coroutine of launch. */
open class StandaloneCoroutine(parentContext: CoroutineContext, active: Boolean) : AbstractCoroutine(parentContext, active)

/** The coroutine of launch(start = LAZY): block runs once the job is started. */
class LazyCoroutine(parentContext: CoroutineContext, block: suspend CoroutineScope.() -> Unit) :
    StandaloneCoroutine(parentContext, false)

/** The state of a coroutine that failed with cause. */
open class CompletedExceptionally(@JvmField val cause: Throwable, @JvmField var handled: Boolean) {
    override fun toString(): String = "CompletedExceptionally[$cause]"
}

/** The thread context elements of a context and the values they replaced, in fold order. */
class ThreadState(n: Int, @JvmField val context: CoroutineContext) {
    /**
     * Index i of values holds the value that element i replaced. Both arrays hold n entries.
     */
    @JvmField val values = arrayOfNulls<Any?>(n)
    @JvmField val elements = arrayOfNulls<Any?>(n)
    private var count = 0

    /**
     * Holds at most n entries. One more throws ArrayIndexOutOfBoundsException.
     */
    fun append(element: Any?, value: Any?) {
        elements[count] = element
        values[count++] = value
    }
}

/**
 * The per-thread queue of unconfined resumes (kotlinx's event loop as the unconfined dispatcher
 * uses it). useCount counts unconfined users in its upper 32 bits.
 */
class EventLoopHolder {
    @JvmField var useCount = 0L
    private val queue = ArrayDeque<Runnable>()

    fun incrementUseCount(unconfined: Boolean) {
        // Unconfined users count in the upper 32 bits and others in the lower. One unconfined user
        // and two others give (1 shl 32) + 2.
        useCount += if (unconfined) 1L shl 32 else 1L
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= if (unconfined) 1L shl 32 else 1L
    }

    fun dispatchUnconfined(task: Runnable) {
        queue.addLast(task)
    }

    /** Runs the oldest queued task; false when none was queued. */
    fun processUnconfinedEvent(): Boolean {
        // Tasks run oldest first. A task may queue more, which later calls then run.
        val task = queue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }

    companion object {
        /**
         * Each thread gets its own loop, made on first use.
         */
        private val loops = ThreadLocal.withInitial { EventLoopHolder() }

        @JvmStatic
        fun current(): EventLoopHolder = loops.get()
    }
}

/**
 * The context folds of kotlinx's ThreadContext: kind 0 counts the ThreadContextElements (a lone
 * element stands for a count of one), kind 1 finds the first one, kind 2 installs each into a
 * ThreadState and records the value it replaced.
 */
class ContextFoldOperation(private val kind: Int, unused: Byte) : (Any?, kotlin.coroutines.CoroutineContext.Element) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(acc: Any?, element: kotlin.coroutines.CoroutineContext.Element): Any? {
        // Elements that are not ThreadContextElements pass acc through unchanged.
        if (element !is ThreadContextElement<*>) return acc
        return when (kind) {
            0 -> {
                // acc starts at 0, and the first element replaces it. A second element turns acc
                // into 2, counting the first as one, and each later one adds 1. Three elements
                // give 3.
                val count = acc as? Int ?: 1
                if (count == 0) element else count + 1
            }
            // Keeps the first element found. Later ones leave acc as it is.
            1 -> acc ?: element
            else -> {
                val state = acc as ThreadState
                // updateThreadContext installs the element's value on this thread and returns the
                // old value, which is recorded for restoring.
                state.append(element, element.updateThreadContext(state.context))
                state
            }
        }
    }
}
