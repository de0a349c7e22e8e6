package unnamed;

/** The durations EventTracker keeps histograms of (Prefs names them ReportMetric). */
public enum MetricKind {
    /**
     * Adding or reordering constants changes their ordinal() values and the order of values().
     */
    SAVE_MS,
    PROBE_PREPARE_MS,
    PROBE_QUERY_MS
}
