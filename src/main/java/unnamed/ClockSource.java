package unnamed;

import android.os.SystemClock;

import java.util.function.LongSupplier;

/** EventTracker's clock; kind 0 reads the milliseconds since boot. */
public final class ClockSource implements LongSupplier {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    @Override
    public long getAsLong() {
        // Ignores kind. elapsedRealtime includes deep sleep and is unaffected by wall-clock
        // changes.
        return SystemClock.elapsedRealtime();
    }
}
