package unnamed;

/** Identifies one scope probe: its random id and when it was written (elapsedRealtime). */
public final class ProbeToken {
    public final long elapsedRealtime;
    public final String probeId;

    /**
     * elapsedRealtime counts from boot, so it cannot be compared across a reboot.
     */
    public ProbeToken(long elapsedRealtime, String probeId) {
        this.elapsedRealtime = elapsedRealtime;
        this.probeId = probeId;
    }
}
