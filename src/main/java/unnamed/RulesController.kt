/*
 * Keeps the rules in a state flow and saves them in launched coroutines. apply marks rules as
 * matching storage, and edit marks them as changed. runSave flags saving, runs the step, then
 * recomputes unsaved changes from the outcome and from whether the rules were replaced during the
 * save. After a successful save with newer changes, it saves again. RulesParser reads rules JSON
 * leniently or strictly, and Notices holds the set of notices shown.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

typealias ReportEvent = FaultKind
typealias ReportMetric = MetricKind

/** The rules the app holds, whether a save of them runs, and whether they differ from storage. */
class ControllerState(val rules: SyncScope, val saving: Boolean, val hasUnsavedChanges: Boolean)

class RulesController(
    private val scope: CoroutineScope,
    private val step: ControllerStep,
    private val job: ControllerJob,
    private val onSaved: ControllerCallback,
    private val onFailed: ControllerCallback,
    private val handler: ControllerHandler,
) {
    /**
     * Stays null until apply or edit first runs; while it is null, runSave returns false without
     * doing anything.
     */
    private val flow = MutableStateFlow<ControllerState?>(null)
    val state: StateFlow<ControllerState?> = flow.asStateFlow()

    /**
     * True only while the step runs; it is volatile, so any thread reads the current flag.
     */
    @Volatile
    var locked: Boolean = false
        private set

    fun apply(rules: SyncScope) {
        // Carries over the saving flag, so applying rules mid-save does not end the running save's
        // state.
        flow.value = ControllerState(rules, flow.value?.saving == true, false)
    }

    fun edit(rules: SyncScope) {
        flow.value = ControllerState(rules, flow.value?.saving == true, true)
    }

    fun save(): Job = scope.launch(handler) { runSave() }

    suspend fun runSave(): Boolean {
        val current = flow.value ?: return false
        // A save that is already running wins; this call returns false without calling the step.
        if (current.saving) return false
        locked = true
        flow.value = ControllerState(current.rules, true, current.hasUnsavedChanges)
        var saved = false
        try {
            // If the step throws, finally still clears locked and saving and marks changes
            // unsaved. The exception then skips both callbacks and propagates, and under save() it
            // reaches ControllerHandler.
            saved = step(current.rules)
        } finally {
            locked = false
            val latest = flow.value ?: current
            // Changes stay unsaved if the save failed or if apply or edit replaced the rules
            // object during it. Identity is compared, so an edit mid-save leaves hasUnsavedChanges
            // true even after a success.
            flow.value = ControllerState(latest.rules, false, !saved || latest.rules !== current.rules)
        }
        (if (saved) onSaved else onFailed).invoke(current.rules)
        // Saves again only after a success, so a failing step does not repeat by itself.
        if (saved && flow.value?.hasUnsavedChanges == true) job(this)
        return saved
    }
}

/**
 * Saves the given rules through Prefs.save and returns its success.
 */
class ControllerStep(arity: Int, completion: Any?, private val kind: Int) : suspend (SyncScope) -> Boolean {
    override suspend fun invoke(rules: SyncScope): Boolean = Prefs.save(rules)
}

class ControllerJob(arity: Int, completion: Any?) : suspend (RulesController) -> Unit {
    override suspend fun invoke(controller: RulesController) {
        controller.runSave()
    }
}

/**
 * Kind 5 hides the journal-failed notice, and any other kind shows it; the rules argument is not
 * consulted.
 */
class ControllerCallback(private val kind: Int) : (SyncScope) -> Unit {
    override fun invoke(rules: SyncScope) {
        if (kind == 5) Notices.hide(NoticeType.JOURNAL_FAILED) else Notices.show(NoticeType.JOURNAL_FAILED)
    }
}

class ControllerHandler(private val kind: Int) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Any uncaught failure in a save() coroutine is reported as SAVE_FAILED and shows the
     * journal-failed notice.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorReporter.report(FaultKind.SAVE_FAILED)
        Notices.show(NoticeType.JOURNAL_FAILED)
    }
}

object RulesParser {
    @JvmStatic
    fun parse(text: String, strict: Boolean): SyncScope {
        val json = try {
            JSONObject(text)
        } catch (e: JSONException) {
            if (strict) throw IllegalArgumentException("Unreadable rules", e)
            JSONObject()
        }
        // Hidden ids go into a LinkedHashSet, which collapses duplicates and keeps first-seen
        // order; order is an ArrayList and keeps duplicates.
        val hidden = LinkedHashSet<String>()
        strings(json.opt("hidden"), strict, hidden)
        val order = ArrayList<String>()
        strings(json.opt("order"), strict, order)
        val names = LinkedHashMap<String, String>()
        val named = json.opt("names")
        if (named is JSONObject) {
            for (id in named.keys()) {
                val name = named.opt(id)
                if (name is String) names[id] = name else if (strict) throw IllegalArgumentException("Unreadable name of $id")
            }
        } else if (named != null && strict) {
            throw IllegalArgumentException("Unreadable names")
        }
        return SyncScope(hidden, order, names, 2, null)
    }

    private fun strings(value: Any?, strict: Boolean, into: MutableCollection<String>) {
        if (value !is JSONArray) {
            if (value != null && strict) throw IllegalArgumentException("Unreadable list")
            return
        }
        // For ["a", 3], lenient mode adds only "a", and strict mode throws at 3.
        for (i in 0 until value.length()) {
            val item = value.opt(i)
            if (item is String) into += item else if (strict) throw IllegalArgumentException("Unreadable id")
        }
    }
}

enum class NoticeType(val message: String) {
    JOURNAL_FAILED("规则保存记录读写失败"),
    JOURNAL_CONFLICT("规则保存记录有冲突"),
    UPDATE_FAILED("检查更新失败"),
}

object Notices {
    private val flow = MutableStateFlow<Set<NoticeType>>(emptySet())
    @JvmStatic
    val state: StateFlow<Set<NoticeType>> = flow.asStateFlow()

    @JvmStatic
    fun show(type: NoticeType) {
        // update retries on concurrent change, so a show and a hide racing on different threads
        // are both applied.
        flow.update { it + type }
    }

    @JvmStatic
    fun hide(type: NoticeType) {
        flow.update { it - type }
    }

    @JvmStatic
    fun dismiss(type: NoticeType) {
        flow.update { it - type }
    }
}
