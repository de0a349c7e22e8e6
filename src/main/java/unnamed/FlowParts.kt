package unnamed

import androidx.compose.runtime.State
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

typealias ShaderCache = DistinctFlow

/** distinctUntilChanged: forwards a value only when it differs from the last one forwarded. */
class DistinctFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // A fresh holder for each collect, so separate collectors never share the last value.
        upstream.collect(FlowCollectorAdapter(this, ValueHolder(Sentinels.NO_VALUE), collector))
    }
}

/** An event of an animated value's flow. */
interface FlowEvent

/** The animation of source came to rest (kind -1). */
class IdleEvent(val kind: Int, val source: State<Float>) : FlowEvent

/** Ends a collection early once the wanted value is found (kotlinx's AbortFlowException). */
class FlowAbortException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    /**
     * No stack trace is filled in, keeping this control-flow exception cheap to throw.
     */
    override fun fillInStackTrace(): Throwable = this
}
