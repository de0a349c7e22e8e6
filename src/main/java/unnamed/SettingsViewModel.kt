package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The rules screen's view model (also called DragState and RuleEditorViewModel). It loads the
 * stored rules when created and saves new ones through Prefs.save, one save at a time. uiState
 * holds a SettingsUiState, saving a Boolean.
 */
class SettingsViewModel : ViewModel() {
    /**
     * Starts busy with no settings until the load in init ends.
     */
    private val state = MutableStateFlow<Any?>(SettingsUiState(null, true, 0, 0, false))

    @JvmField
    val uiState = ReadonlyState(state)

    @JvmField
    val saving = ReadonlyState(MutableStateFlow<Any?>(false))

    init {
        viewModelScope.launch {
            // Read on Dispatchers.IO. The state is then written on viewModelScope's main
            // dispatcher.
            val stored = withContext(Dispatchers.IO) { readStoredRules() }
            // Reads state again after the load, so the counts and dirty flag of a save that ran
            // meanwhile are kept.
            val current = state.value as SettingsUiState
            state.value = SettingsUiState(stored, false, current.loadGeneration + 1, current.saveGeneration, current.dirty)
        }
    }

    /**
     * Shows the new settings at once and saves them. When the save fails, the stored rules are
     * read back and shown, and dirty tells the screen so.
     */
    fun save(settings: SelectionSettings) {
        val before = state.value as SettingsUiState
        saving.source.value = true
        state.value = SettingsUiState(settings, true, before.loadGeneration, before.saveGeneration, before.dirty)
        viewModelScope.launch {
            val saved = try {
                Prefs.save(settings)
            } catch (e: IllegalArgumentException) {
                false
            }
            // On failure, the stored rules replace the unsaved ones on screen.
            val shown = if (saved) settings else withContext(Dispatchers.IO) { readStoredRules() }
            val current = state.value as SettingsUiState
            state.value = SettingsUiState(shown, false, current.loadGeneration, current.saveGeneration + 1, !saved)
            saving.source.value = false
        }
    }
}

/** The rules as Prefs stored them; empty rules when none are stored or they cannot be read. */
internal fun readStoredRules(): SelectionSettings =
    RulesParser.parse(Prefs.rulesPreferences().getString(RULES_KEY, null) ?: "{}", false)
