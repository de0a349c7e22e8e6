package unnamed;

/** The probe's names for its duration metrics. */
public final class Metric {
    /**
     * These are the same constants as in MetricKind, under the probe's own names.
     */
    public static final MetricKind PROBE_PREPARE_MS = MetricKind.PROBE_PREPARE_MS;
    public static final MetricKind PROBE_QUERY_MS = MetricKind.PROBE_QUERY_MS;

    private Metric() {
    }
}
