package unnamed;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs scripts in the root shell: the shell program starts as a process and reads the script on
 * its input, so nothing of the script appears on its command line.
 */
public final class RootShell {
    /** The root shell's command line; tests point it at a stand-in in stubs/. */
    public static volatile String[] defaultShell = {"su"};
    /** Variables added to the shell's environment. */
    public static final Map<String, String> defaultEnvironment = new HashMap<>();
    /** How long a run may take when prepare is given no timeout. */
    public static volatile long defaultTimeoutMillis = 10000L;

    private RootShell() {
    }

    /** Wall-clock time in nanoseconds (ms precision); the shell reads the same clock with date. */
    public static long currentTimeNanos() {
        // Milliseconds since the epoch times 1,000,000. For example, 1500 ms gives 1,500,000,000
        // ns.
        return new Date().getTime() * 1000000L;
    }

    /** timeoutMillis 0 takes defaultTimeoutMillis. */
    public static PreparedScript prepare(String script, long timeoutMillis, String[] shell, Map<String, String> environment) {
        // Timed from before the checks, so prepareMillis covers the encoding and the copies.
        long start = SystemClock.elapsedRealtime();
        // Rejected before any process exists. The first element of shell is the program to run.
        if (script == null || script.isEmpty() || shell == null || shell.length == 0) {
            throw new IllegalArgumentException("Empty script or shell");
        }
        byte[] input = script.getBytes(StandardCharsets.UTF_8);
        // The copies keep later changes to the caller's map or array out of the prepared run.
        Map<String, String> env = environment == null ? new HashMap<>() : new LinkedHashMap<>(environment);
        // A negative timeout also takes the default.
        long timeout = timeoutMillis > 0L ? timeoutMillis : defaultTimeoutMillis;
        return new PreparedScript(new ArrayList<>(Arrays.asList(shell)), env, input, timeout, SystemClock.elapsedRealtime() - start);
    }

    /**
     * Starts the shell, writes the script to its input and waits for it. With keepOutput the
     * shell's output (errors included) is returned in the result. With destroyOnTimeout a shell
     * still running at the timeout is killed.
     */
    public static ShellResult execute(PreparedScript prepared, boolean keepOutput, boolean destroyOnTimeout) {
        if (prepared == null) {
            return unavailable();
        }
        // Errors are merged into the output, so one reader drains both streams and neither pipe
        // can fill and block the shell.
        ProcessBuilder builder = new ProcessBuilder(prepared.command).redirectErrorStream(true);
        builder.environment().putAll(prepared.environment);
        if (!keepOutput) {
            // With no reader the output is discarded, so a full pipe cannot stall the shell.
            builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        }
        Process process;
        try {
            process = builder.start();
        } catch (IOException | RuntimeException e) {
            return unavailable();
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Thread reader = null;
        if (keepOutput) {
            InputStream in = process.getInputStream();
            // Reads on its own thread, so writing the input and waiting are not held up by output.
            reader = new Thread(() -> {
                byte[] buffer = new byte[4096];
                try {
                    // Reading goes on past the limit so the shell's output never backs up. Because
                    // the limit is checked before each write, up to one more 4096-byte chunk can
                    // be kept.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        synchronized (output) {
                            // Only the first 64 KiB are kept.
                            if (output.size() < 65536) {
                                output.write(buffer, 0, n);
                            }
                        }
                    }
                } catch (IOException ignored) {
                }
            }, "root-shell-output");
            // A daemon, so a reader that never sees end of stream cannot keep the app's process
            // alive.
            reader.setDaemon(true);
            reader.start();
        }
        boolean written = true;
        // Closing the input after the script gives the shell end of file, so it can exit once the
        // script ends.
        try (OutputStream stdin = process.getOutputStream()) {
            stdin.write(prepared.input);
        } catch (IOException e) {
            // A shell that refuses may exit before reading; its exit status tells why.
            written = false;
        }
        try {
            // The timeout counts only this wait, not the start or the writing of input.
            if (!process.waitFor(prepared.timeoutMillis, TimeUnit.MILLISECONDS)) {
                if (destroyOnTimeout) {
                    process.destroyForcibly();
                }
                // Without destroyOnTimeout the shell keeps running. An exit code of -1 marks that
                // no exit status was read.
                return new ShellResult(ScriptUtils.TIMEOUT, -1, text(output));
            }
            if (reader != null) {
                // The join is bounded, so whatever output was read is returned even if the reader
                // has not finished after a second.
                reader.join(1000L);
            }
        } catch (InterruptedException e) {
            // Kills the shell and restores the interrupt flag, so callers still see the
            // interruption.
            process.destroyForcibly();
            Thread.currentThread().interrupt();
            return new ShellResult(ScriptUtils.INTERRUPTED, -1, text(output));
        }
        int exit = process.exitValue();
        int code = ScriptUtils.errorForExit(exit);
        // A failed write is reported only when the exit status shows no other error.
        if (code == ScriptUtils.OK && !written) {
            code = ScriptUtils.IO_FAILED;
        }
        return new ShellResult(code, exit, text(output));
    }

    private static String text(ByteArrayOutputStream output) {
        // Takes the reader's lock, so only whole chunks are seen. A character cut at the limit
        // decodes as a replacement.
        synchronized (output) {
            return new String(output.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The result when no shell ran: no script was built or the shell could not start. */
    public static ShellResult unavailable() {
        // An exit code of -1 and empty output mark that no process ran.
        return new ShellResult(ScriptUtils.UNAVAILABLE, -1, "");
    }

    /** A message for the user for each failure kind. */
    public static String describeFailure(ShellResult result) {
        // Codes not listed get the generic message.
        switch (result.errorCode) {
            case ScriptUtils.OK:
                return "Root 命令已执行";
            case ScriptUtils.UNAVAILABLE:
                return "无法启动 Root Shell，请确认设备已 Root";
            case ScriptUtils.DENIED:
                return "Root 授权被拒绝（退出码 " + result.exitCode + "），请在 Root 管理器中允许本应用";
            case ScriptUtils.TIMEOUT:
                return "Root 命令超时，请检查 Root 管理器是否弹出了授权请求";
            case ScriptUtils.EXPIRED:
                return "Root 命令执行过晚，请求已过期，请重新检查";
            case ScriptUtils.SETTINGS_UNAVAILABLE:
                return "无法通过 settings 命令读取系统设置";
            case ScriptUtils.WRITE_FAILED:
                return "无法写入系统设置";
            case ScriptUtils.READBACK_FAILED:
                return "系统设置写入后读回的值不一致";
            case ScriptUtils.INTERRUPTED:
                return "Root 命令被中断";
            default:
                return "Root 命令执行失败";
        }
    }
}
