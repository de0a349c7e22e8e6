package unnamed;

import java.util.List;
import java.util.Map;

/** A script ready to be given to the root shell on its input, with the time preparing it took. */
public final class PreparedScript {
    public final List<String> command;
    public final Map<String, String> environment;
    public final byte[] input;
    public final long timeoutMillis;
    public final long prepareMillis;

    /**
     * input is the script as UTF-8 bytes. From prepare, timeoutMillis is already positive.
     */
    public PreparedScript(List<String> command, Map<String, String> environment, byte[] input, long timeoutMillis, long prepareMillis) {
        this.command = command;
        this.environment = environment;
        this.input = input;
        this.timeoutMillis = timeoutMillis;
        this.prepareMillis = prepareMillis;
    }
}
