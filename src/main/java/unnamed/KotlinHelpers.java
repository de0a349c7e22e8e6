package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * kotlin stdlib and kotlinx.coroutines helpers under the names ComposeUtilsKt uses.
 */
public final class KotlinHelpers {
    private KotlinHelpers() {
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    /** The size of a collection, or 10 for other iterables (a capacity guess). */
    public static int collectionSizeOrDefault(Iterable iterable) {
        // 10 is only an initial capacity guess; larger or smaller iterables still work.
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    /** A list to fill, then seal with buildList (kotlin's buildList { }). */
    public static List createListBuilder() {
        return CollectionsKt.createListBuilder();
    }

    public static List buildList(List builder) {
        // The list returned is read-only; the builder must not be changed after this call.
        return CollectionsKt.build(builder);
    }

    public static MutableStateFlow mutableFlowOf(Object value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /** kotlinx's launch; defaults is the default-argument mask (1 context, 2 start). */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        // Bit 1 or a null context both mean EmptyCoroutineContext; start is always DEFAULT,
        // whatever bit 2 says.
        CoroutineContext ctx = (defaults & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        return BuildersKt.launch(scope, ctx, CoroutineStart.DEFAULT, block);
    }

    /** launch of a Kotlin suspend function object (a Function2 at run time, ComposeUtilsKt's StopScrollBlock). */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Object block, int defaults) {
        // block must be a Function2 at run time, or the cast throws ClassCastException.
        return launch(scope, context, (Function2) block, defaults);
    }
}
