package unnamed

import android.os.Build
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextSelection
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The shared selection state: the latest classification of the selected text, set under mutex. */
class SelectionState(private val localeList: LocaleList = LocaleList.getDefault()) {
    val mutex = Mutex()
    val state: MutableState<SelectionResult?> = mutableStateOf(null)

    fun locales(): LocaleList = localeList

    /** Classifies range (packed as SelectionSpan) of text and publishes the result. */
    suspend fun apply(text: CharSequence, range: Long, classifier: android.view.textclassifier.TextClassifier) {
        val span = SelectionSpan(range)
        // The builder throws unless 0 <= start <= end <= text.length.
        val request = TextClassification.Request.Builder(text, span.start, span.end).setDefaultLocales(localeList).build()
        // classifyText must not run on the main thread. It runs before the lock, so the mutex is
        // held only for the write.
        val classification = classifier.classifyText(request)
        // The last call to take the lock wins, not the last to start.
        mutex.withLock { state.value = SelectionResult(text, range, classification) }
    }
}

/** A text range packed as start in the high and end in the low 32 bits. */
class SelectionSpan(val packed: Long) {
    val start: Int
        get() = (packed shr 32).toInt()
    val end: Int
        get() = packed.toInt()
}

class SelectionResult(val text: CharSequence, val range: Long, val classification: TextClassification)

object TextSelectionFactory {
    /** Nothing to set up before building requests on this platform. */
    fun prepare() {}

    fun build(text: CharSequence, start: Int, end: Int): TextSelection.Request.Builder =
        TextSelection.Request.Builder(text, start, end)
}

object RequestBuilderHelper {
    /** From API 31 the suggestion carries its classification. */
    fun setClassification(builder: TextSelection.Request.Builder) {
        // setIncludeTextClassification exists only from API 31. Older builders are left as they
        // are.
        if (Build.VERSION.SDK_INT >= 31) builder.setIncludeTextClassification(true)
    }
}
