/*
 * Suspend body whose work is picked by caseIndex. Case 0 writes a probe request into a global
 * setting through a root shell script, reads it back, and returns a ProbeResult with a message and
 * token. Case 1 times a PROCESS_TEXT activity query and records the duration. Any other index
 * updates an AnimatableFloat. invoke builds a new task with the same case and argument bound to
 * the given continuation and runs it at once.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.UUID;

public final class SelectionProbeTask extends ContinuationImpl implements Function1<Object, Object> {
    public final int caseIndex;
    public final Object arg;

    public SelectionProbeTask(Object arg, Continuation continuation, int caseIndex) {
        super(1, continuation);
        this.caseIndex = caseIndex;
        this.arg = arg;
    }

    @Override // unnamed.SuspendOneArgFunction
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Object target = this.arg;
        Continuation continuation = (Continuation) obj;
        switch (i) {
            case 0:
                // Only case 0 returns the body's result; the other cases discard it and return
                // Unit.
                return new SelectionProbeTask((Context) target, continuation, 0).invokeSuspend(unit);
            case 1:
                new SelectionProbeTask((Context) target, continuation, 1).invokeSuspend(unit);
                return unit;
            default:
                new SelectionProbeTask((AnimatableFloat) target, continuation, 2).invokeSuspend(unit);
                return unit;
        }
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Object target = this.arg;
        switch (i) {
            case 0:
                ResultUtils.throwOnFailure(obj);
                Context context = (Context) target;
                // A random UUID with its four dashes removed, leaving 32 hex characters.
                String probeId = UUID.randomUUID().toString().replace("-", "");
                int bootCount = -1;
                try {
                    // A missing setting yields the default of -1, and any exception while reading
                    // also leaves -1.
                    bootCount = Settings.Global.getInt(context.getContentResolver(), "boot_count", -1);
                } catch (Exception ignored) {
                }
                String script = null;
                boolean valid = false;
                // With no boot count it fails before any shell work and returns no token.
                if (bootCount < 0) {
                    return new ProbeResult(false, "无法读取本次启动信息", null);
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The token pairs the elapsed realtime with the probe id and is attached to every
                // later result.
                ProbeToken token = new ProbeToken(elapsedRealtime, probeId);
                String request = ProbeRequests.format(probeId, bootCount);
                long nowNanos = RootShell.currentTimeNanos();
                // Converts the nanosecond clock to milliseconds and allows 3000 ms before the
                // deadline.
                long deadlineMillis = nowNanos / 1000000L + 3000L;
                // Every check must pass, including the request ending with ':' and being at most
                // 512 characters; otherwise script stays null and the shell is reported
                // unavailable.
                if (CommonUtils.isValidSettingKey("selection_menu_control_probe_request_v3") && CommonUtils.isValidSettingKey("selection_menu_control_probe_response_v3") && CommonUtils.isSafeShellValue(request) && request.endsWith(":") && request.length() <= 512 && CommonUtils.isValidDeadline(nowNanos, deadlineMillis)) {
                    valid = true;
                }
                if (valid) {
                    StringBuilder sb = CommonUtils.newScriptBuilder(nowNanos, deadlineMillis);
                    CommonUtils.appendKeyCheck(sb, "selection_menu_control_probe_request_v3");
                    CommonUtils.appendKeyCheck(sb, "selection_menu_control_probe_response_v3");
                    CommonUtils.appendKeyGuard(sb, "selection_menu_control_probe_request_v3");
                    CommonUtils.appendKeyGuard(sb, "selection_menu_control_probe_response_v3");
                    CommonUtils.appendTimestamp(sb);
                    // The stored value is the request followed directly by the script's $now_ms
                    // timestamp.
                    ScriptUtils.appendAll(sb, "request='", request, "'\"$now_ms\";\n", "/system/bin/settings put global ");
                    sb.append("selection_menu_control_probe_request_v3");
                    // A failed write exits with code 76; a failed read-back or a value that
                    // differs from what was written exits with 77; a match exits 0.
                    sb.append(" \"$request\" >/dev/null 2>&1 || exit ");
                    sb.append(76);
                    sb.append(";\n");
                    sb.append("observed=\"$(/system/bin/settings get global ");
                    sb.append("selection_menu_control_probe_request_v3");
                    sb.append(" 2>/dev/null)\" || exit ");
                    sb.append(77);
                    sb.append(";\n");
                    sb.append("[ \"$observed\" = \"$request\" ] || exit ");
                    sb.append(77);
                    sb.append(";\nexit 0\n");
                    script = sb.toString();
                }
                ShellResult result;
                if (script == null) {
                    result = RootShell.unavailable();
                } else {
                    PreparedScript prepared = RootShell.prepare(script, 0, RootShell.defaultShell, RootShell.defaultEnvironment);
                    EventTracker.recordDuration(Metric.PROBE_PREPARE_MS, prepared.prepareMillis);
                    result = RootShell.execute(prepared, true, true);
                }
                if (result.success) {
                    // On success, every code returned by ScriptUtils.errorCodes(16) is passed to
                    // EventTracker.recover.
                    int[] codes = ScriptUtils.errorCodes(16);
                    int length = codes.length;
                    for (int index = 0; index < length; index++) {
                        EventTracker.recover(SelectionMenuUtils.rootErrorFor(codes[index]));
                    }
                    return new ProbeResult(true, "系统作用域检测请求已写入", token);
                }
                // On failure, the failing error code is counted and a description of the failure
                // is returned with the token.
                EventTracker.increment(SelectionMenuUtils.rootErrorFor(result.errorCode));
                return new ProbeResult(false, RootShell.describeFailure(result), token);
            case 1:
                ResultUtils.throwOnFailure(obj);
                long start = SystemClock.elapsedRealtime();
                ((Context) target).getPackageManager().queryIntentActivities(new Intent("android.intent.action.PROCESS_TEXT").setType("text/plain").putExtra("io.github.selectionmenucontrol.QUERY_ORIGINAL", true), PackageManager.MATCH_ALL);
                long elapsed = SystemClock.elapsedRealtime() - start;
                EventTracker.recordDuration(Metric.PROBE_QUERY_MS, elapsed);
                return unit;
            default:
                ResultUtils.throwOnFailure(obj);
                AnimatableFloat.update((AnimatableFloat) target);
                return unit;
        }
    }
}
