/*
 * Records faults, events and metric histograms in one shared instance, and every static entry
 * point synchronizes on that instance. increment counts a fault and marks it active; recover
 * clears it. Both write to a rolling text log of at most 64 lines. Both may also pass a message to
 * the reporter, at most once per key per window for each of raising and recovering. Histograms
 * bucket values by the bit length of a microsecond value, into buckets 0 to 15.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.function.BiConsumer;

public final class EventTracker {
    public static final EventTracker instance = new EventTracker(new ClockSource(0));
    public final ClockSource clock;
    public final EnumMap<FaultKind, Long> counts = new EnumMap<>(FaultKind.class);
    /**
     * Maps each MetricKind to its bucket array, created on first use in recordHistogram.
     */
    public final EnumMap histograms = new EnumMap<>(MetricKind.class);
    public final EnumSet<FaultKind> activeKeys = EnumSet.noneOf(FaultKind.class);
    /**
     * Window start at which each key was last reported as raised; a key whose entry equals
     * lastWindowStart is not reported again in that window.
     */
    public final EnumMap<FaultKind, Long> lastReported = new EnumMap<>(FaultKind.class);
    public final EnumMap<FaultKind, Long> lastRecovered = new EnumMap<>(FaultKind.class);
    public final ArrayDeque<String> log = new ArrayDeque<>();
    public BiConsumer reporter = new ReportSink(1);
    /**
     * -1 means no window has started yet, so the first resetWindow call opens one.
     */
    public long lastWindowStart = -1;
    /**
     * Number of reports sent in the current window; resetWindow sets it back to 0.
     */
    public int overflowCount;

    public EventTracker(ClockSource clock) {
        this.clock = clock;
    }

    public static void recordEvent(FaultKind key, long op, long durationMs) {
        EventTracker et = instance;
        synchronized (et) {
            et.appendLog(1, key, op, durationMs);
        }
    }

    public static void increment(FaultKind key) {
        EventTracker et = instance;
        synchronized (et) {
            long val = et.counts.getOrDefault(key, 0L);
            // Saturates at Long.MAX_VALUE instead of wrapping to a negative count.
            et.counts.put(key, val == Long.MAX_VALUE ? val : val + 1L);
            boolean isNew = et.activeKeys.add(key);
            // The window is refreshed before the report checks, so an expired window resets the
            // report count first.
            et.resetWindow();
            if (isNew) {
                // Only the first increment since the key last became active is logged as a FAULT.
                et.appendLog(2, key, 0L, 0L);
            }
            
            Long lastWindow = et.lastReported.get(key);
            // A key never reported before has a null entry, which never equals the boxed window
            // start, so it qualifies.
            if (!Long.valueOf(et.lastWindowStart).equals(lastWindow)) {
                String msg = key.name() + " count=" + et.counts.get(key);
                // at most five reports per window
                if (et.overflowCount >= 5) {
                    return;
                }
                
                et.overflowCount++;
                try {
                    et.reporter.accept(Boolean.TRUE, msg);
                } catch (RuntimeException ignored) {
                }
                et.lastReported.put(key, et.lastWindowStart);
            }
        }
    }

    public static void recordHistogram(MetricKind key, long microsExclusive) {
        EventTracker et = instance;
        synchronized (et) {
            long[] buckets = (long[]) et.histograms.computeIfAbsent(key, new BucketArrayFactory(0));
            int bucket = 0;
            if (microsExclusive > 0L) {
                // The bucket is the bit length of the value, capped at 15: 1 µs gives 1, 1000 µs
                // gives 10, and anything from 16384 up gives 15. Zero and negative values stay in
                // bucket 0.
                int shift = 64 - Long.numberOfLeadingZeros(microsExclusive);
                bucket = Math.min(15, shift);
            }
            
            // A bucket that has reached Long.MAX_VALUE stops counting rather than overflowing.
            if (buckets[bucket] != Long.MAX_VALUE) {
                buckets[bucket]++;
            }
        }
    }

    /**
     * Converts to microseconds first; for example 5 ms becomes 5000 µs, which has 13 bits and
     * lands in bucket 13.
     */
    public static void recordDuration(MetricKind key, long millis) { recordHistogram(key, millis * 1000L); }

    public static void recover(FaultKind key) {
        EventTracker et = instance;
        synchronized (et) {
            // Only a key that is currently active is recovered; otherwise the call does nothing.
            // The count is kept and appears in the recovery message.
            if (et.activeKeys.remove(key)) {
                et.resetWindow();
                et.appendLog(3, key, 0L, 0L);
                
                Long lastWindow = et.lastRecovered.get(key);
                if (!Long.valueOf(et.lastWindowStart).equals(lastWindow)) {
                    long val = et.counts.getOrDefault(key, 0L);
                    String msg = key.name() + " recovered count=" + val;
                    if (et.overflowCount >= 5) {
                        return;
                    }
                    
                    et.overflowCount++;
                    try {
                        et.reporter.accept(Boolean.FALSE, msg);
                    } catch (RuntimeException ignored) {
                    }
                    et.lastRecovered.put(key, et.lastWindowStart);
                }
            }
        }
    }

    public final void appendLog(int phase, FaultKind key, long op, long durationMs) {
        // Drops the oldest line before adding a new one, so the log never holds more than 64
        // entries.
        if (log.size() == 64) {
            log.removeFirst();
        }

        long tick = clock.getAsLong();
        String phaseName;
        switch (phase) {
            case 1: phaseName = "EVENT"; break;
            case 2: phaseName = "FAULT"; break;
            case 3: phaseName = "RECOVERY"; break;
            // throw null raises a NullPointerException for any phase other than 1, 2 or 3.
            default: throw null;
        }

        // Negative op and duration values are logged as 0.
        long safeOp = Math.max(0L, op);
        long safeMs = Math.max(0L, durationMs);
        log.addLast(tick + " phase=" + phaseName + " " + key.name() + " op=" + safeOp + " ms=" + safeMs);
    }

    // starts a new ten-minute reporting window when the current one has run out
    public final void resetWindow() {
        long now = clock.getAsLong();
        // A clock that has moved backwards also starts a new window.
        if (lastWindowStart < 0L || now < lastWindowStart || now - lastWindowStart >= 600000L) {
            lastWindowStart = now;
            overflowCount = 0;
        }
    }
}
