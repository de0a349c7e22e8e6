package unnamed;

import android.util.Log;

import java.util.function.BiConsumer;

/** EventTracker's report sink: writes each fault (TRUE) or recovery (FALSE) report to the log. */
public final class ReportSink implements BiConsumer<Boolean, String> {
    public final int kind;

    public ReportSink(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Boolean fault, String message) {
        // fault is unboxed here, so it must not be null. kind does not change the log level.
        if (fault) {
            Log.w("SelectionMenuControl", message);
        } else {
            Log.i("SelectionMenuControl", message);
        }
    }
}
