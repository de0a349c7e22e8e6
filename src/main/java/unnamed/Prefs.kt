/*
 * Keeps the app-wide state for saving and restoring rules: a RulesController, a journal of the
 * last write, a cached SyncOutcome and an enabled flag that gates background sync. init must run
 * first, since it stores the Application that rulesPreferences reads. It then either resumes an
 * interrupted save through flushPending or applies the given rules and launches an initial sync.
 * save runs the steps prepare, build journal, write rules and commit journal, with the journal
 * steps under mutex and the I/O on Dispatchers.IO. A failure at any journal step reports
 * JOURNAL_FAILED and leaves saveInProgress set.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object Prefs {
    /**
     * SupervisorJob keeps one failed launched sync task from cancelling the scope and later
     * launches, and Main.immediate runs their first steps on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val mutex: Mutex = Mutex()
    private val ioRunner: IoRunner = IoRunner().apply {
        scope = Prefs.scope
        dispatcher = Dispatchers.IO
    }

    @JvmField var application: Application? = null
    /**
     * Reading throws UninitializedPropertyAccessException until init or a direct write to
     * application has set it.
     */
    private var context: Application
        get() = application ?: throw UninitializedPropertyAccessException("context")
        set(value) { application = value }
    private var instance: SaveBackend? = null
    private val enabledFlow = MutableStateFlow(false)
    private val enabled: StateFlow<Boolean> = enabledFlow.asStateFlow()

    // Set when the last save did not complete cleanly, so a later save is still needed.
    private var saveInProgress = false

    @Volatile
    private var cachedResult: SyncOutcome? = null
    private var pendingSnapshot: SyncScope? = null

    @Volatile
    private var journal: JournalEntry? = null
    private var journalBackup: JournalEntry? = null
    private var resumeRequested = false
    private var saveCounter = 0L

    private val controller: RulesController = RulesController(
        scope,
        ControllerStep(2, null, 2),
        ControllerJob(1, null),
        ControllerCallback(5),
        ControllerCallback(6),
        ControllerHandler(0),
    )
    private val controllerFlow: StateFlow<ControllerState?> = controller.state

    private fun restore(raw: String): Boolean {
        val written = JournalWriter(15, JournalPrefs()).writeRaw(raw)
        if (!written) {
            ErrorReporter.reportNonCrash(ReportEvent.JOURNAL_FAILED)
            return written
        }
        journal = null
        return written
    }

    fun getMutex(): Mutex = mutex

    fun getJournalBackup(): JournalEntry? = journalBackup

    fun getController(): RulesController = controller

    fun getEnabledState(): MutableStateFlow<Boolean> = enabledFlow

    fun getJournal(): JournalEntry? = journal

    suspend fun save(source: SyncScope): Boolean {
        val saveId = ++saveCounter
        val start = SystemClock.elapsedRealtime()
        ErrorReporter.logEvent(ReportEvent.SAVE_STARTED, saveId, 0L)
        // With no backend installed, the save goes ahead as if prepareSave had returned true.
        val ready = instance?.prepareSave() ?: true
        saveInProgress = false
        if (!ready) {
            saveInProgress = true
            ErrorReporter.reportNonCrash(ReportEvent.JOURNAL_FAILED)
            return false
        }
        // The mutex serialises building the journal with the commit step below and with any caller
        // that takes the lock from getMutex.
        val entry: JournalEntry? = mutex.withLock {
            withContext(Dispatchers.IO, BuildJournalTask(source, null, 5))
        }
        if (entry == null) {
            saveInProgress = true
            ErrorReporter.reportNonCrash(ReportEvent.JOURNAL_FAILED)
            return false
        }
        saveInProgress = true
        val outcome: SaveResult = withContext(Dispatchers.IO, WriteRulesTask(source, entry, null, 5))
        // A write that is verified but not backed up is only logged; for example, verified=true
        // with backedUp=false still makes save return true.
        if (outcome.verified && !outcome.backedUp) {
            ErrorReporter.logEvent(ReportEvent.BACKUP_FAILED, saveId, 0L)
        }
        // A retry is still needed when the write asks for one or ends in status 10 or 12; any
        // other status with needsRetry false clears the flag.
        saveInProgress = outcome.needsRetry || outcome.status == 10 || outcome.status == 12
        val text = source.encode()
        val committed: Boolean = mutex.withLock {
            // This is an identity comparison: only the exact SyncScope object stored as
            // pendingSnapshot counts as pending, not an equal copy.
            val isPending = pendingSnapshot === source
            val written: Boolean = withContext(Dispatchers.IO, CommitJournalTask(text, isPending, outcome, null))
            // cachedResult moves to the new text only when the journal was committed and the write
            // was verified, so an unverified save keeps the previous outcome.
            if (written && outcome.verified) {
                cachedResult = SyncOutcome(text, true)
            }
            written
        }
        if (!committed) {
            saveInProgress = true
            ErrorReporter.reportNonCrash(ReportEvent.JOURNAL_FAILED)
            return false
        }
        // The pending snapshot is dropped after a verified write, or after an unverified one that
        // needs no retry; otherwise it stays for a later save.
        if ((outcome.verified || !saveInProgress) && pendingSnapshot === source) {
            pendingSnapshot = null
        }
        val elapsed = SystemClock.elapsedRealtime() - start
        ErrorReporter.logTiming(ReportMetric.SAVE_MS, elapsed)
        if (outcome.verified) {
            ErrorReporter.clearFailure(ReportEvent.SAVE_FAILED)
        }
        ErrorReporter.logEvent(
            if (outcome.verified) ReportEvent.SAVE_VERIFIED else ReportEvent.SAVE_FAILED,
            saveId,
            elapsed,
        )
        return outcome.verified
    }

    fun rulesPreferences(): SharedPreferences =
        context.getSharedPreferences("selection_menu_control_rules", 0)

    @JvmStatic fun getPreferences(): SharedPreferences = rulesPreferences()

    @JvmStatic fun readRules(prefs: Prefs): JournalReadResult = prefs.readJournal()

    private fun readJournal(): JournalReadResult {
        val store: StringSource = JournalPrefs()
        val result = decodeJournal(store::readString)
        if (result === JournalReadFailure) {
            ErrorReporter.reportNonCrash(ReportEvent.JOURNAL_FAILED)
        }
        return result
    }

    fun applyRules(raw: String, expectedState: ControllerState) {
        val rules = RulesParser.parse(raw, true)
        val rulesController = controller
        // The parsed rules are dropped when the controller has moved to another state object since
        // expectedState was read, or when it is locked.
        if (rulesController.state.value === expectedState && !rulesController.locked) {
            rulesController.apply(rules)
            cachedResult = rules.outcome
        }
    }

    fun setCachedResult(result: SyncOutcome?) {
        cachedResult = result
    }

    fun clearBackend() {
        instance = null
    }

    fun clearJournal() {
        journal = null
    }

    internal fun writeJournal(entry: JournalEntry): Boolean {
        journal = entry
        val written = JournalWriter(15, JournalPrefs()).write(entry)
        if (!written) {
            ErrorReporter.reportNonCrash(ReportEvent.JOURNAL_FAILED)
            return written
        }
        ErrorReporter.clearFailure(ReportEvent.JOURNAL_FAILED)
        return written
    }

    fun flushPending() {
        val flow = enabledFlow
        // Runs only while the enabled flag is false; setting the flag to true before the launch
        // means a second call cannot start another resume task.
        if (!flow.value) {
            // Only resume when there are unsaved changes and no save is running.
            val state = controllerFlow.value?.takeUnless { it.saving || !it.hasUnsavedChanges }
            if (state != null) {
                val backend = instance
                resumeRequested = true
                flow.value = true
                scope.launch(block = ResumeSaveTask(backend, state, null, 13))
            }
        }
    }

    fun getControllerFlow(): StateFlow<ControllerState?> = controllerFlow

    fun init(context: Context, rules: SyncScope, expectedState: ControllerState?) {
        Prefs.context = context.applicationContext as Application
        // While resumeRequested is set, init only retries the resume path and does not apply the
        // passed rules.
        if (resumeRequested) {
            flushPending()
            return
        }
        val flow = enabledFlow
        if (!flow.value) {
            val rulesController = Prefs.controller
            val stateFlow = rulesController.state
            if (stateFlow.value === expectedState && !rulesController.locked) {
                val current = stateFlow.value
                // Rules from the caller are applied only over a controller with no unsaved
                // changes, so local edits are not replaced.
                if (current == null || !current.hasUnsavedChanges) {
                    rulesController.apply(rules)
                    cachedResult = rules.outcome
                }
            }
            val state = controllerFlow.value
            // While a save is running, the flag stays false and no initial sync is launched, so a
            // later init or flushPending can still start one.
            if (state == null || !state.saving) {
                flow.value = true
                val latestState = controllerFlow.value
                val pending = pendingSnapshot
                val backend = instance
                Prefs.scope.launch(block = InitialSyncTask(backend, latestState, pending, null))
                return
            }
        }
    }
}
