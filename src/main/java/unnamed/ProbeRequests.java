package unnamed;

/**
 * The scope probe's protocol. The request written to selection_menu_control_probe_request_v3 is
 * "v3:BOOT:ID:" followed by the shell's time in ms. The system framework hook answers under
 * selection_menu_control_probe_response_v3 with "ID:ok".
 */
public final class ProbeRequests {
    public static final String RESPONSE_KEY = "selection_menu_control_probe_response_v3";

    private ProbeRequests() {
    }

    /**
     * Example: format("ab", 3) gives "v3:3:ab:", and the shell's time is appended after the last
     * colon.
     */
    public static String format(String probeId, int bootCount) {
        return "v3:" + bootCount + ":" + probeId + ":";
    }

    public static boolean isAnswer(String value, ProbeToken token) {
        // Only an exact match counts, so extra whitespace or another probe's id fails.
        return value != null && token != null && value.equals(token.probeId + ":ok");
    }
}
