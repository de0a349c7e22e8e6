// Stand-in for a holder of small library helpers (Compose runtime and others); each member
// forwards to the served package that has it.
package unnamed;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** A tone keeping the contrast ratio against a background tone (material-color-utilities). */
    public static double contrastingTone(double backgroundTone, double ratio) {
        return com.materialkolor.dynamiccolor.DynamicColor.Companion.foregroundTone(backgroundTone, ratio);
    }

    /** The white point colour spaces are adapted to (D50). */
    public static final WhitePoint defaultWhitePoint = WhitePoint.D50;

    // The root shell's script pieces (the app's own, in ScriptUtils).
    public static boolean isValidSettingKey(String key) { return ScriptUtils.isValidSettingKey(key); }
    public static boolean isSafeShellValue(String value) { return ScriptUtils.isSafeShellValue(value); }
    public static boolean isValidDeadline(long nowNanos, long deadlineMillis) { return ScriptUtils.isValidDeadline(nowNanos, deadlineMillis); }
    public static StringBuilder newScriptBuilder(long nowNanos, long deadlineMillis) { return ScriptUtils.newScriptBuilder(nowNanos, deadlineMillis); }
    public static void appendKeyCheck(StringBuilder sb, String key) { ScriptUtils.appendKeyCheck(sb, key); }
    public static void appendKeyGuard(StringBuilder sb, String key) { ScriptUtils.appendKeyGuard(sb, key); }
    public static void appendTimestamp(StringBuilder sb) { ScriptUtils.appendTimestamp(sb); }

    /** Whether a packed colour model is the given one. */
    public static boolean isSpecified(long model, long other) {
        return ColorModels.sameModel(model, other);
    }

    /** material3's TextButton with a text label, through the UI stand-in. */
    public static void textButton(String text, kotlin.jvm.functions.Function0 onClick, ChainableModifier modifier, boolean enabled, float a, float b, float c,
                                  Object colors, Object border, Object contentPadding, Composer composer, int changed, int defaults) {
        Widgets.textButton(composer, text, onClick, modifier, enabled, !(colors instanceof ButtonColors) ? 0L : enabled ? ((ButtonColors) colors).content : ((ButtonColors) colors).disabledContent);
    }

    // TextUnit packing as ui-unit's TextUnitKt (DefaultTokens): unit type in the high bits.
    public static long toSp(int value) { return packUnit(4294967296L, (float) value); }
    public static long packUnit(long unitType, float value) { return unitType | (Float.floatToRawIntBits(value) & 0xFFFFFFFFL); }

    /** Kotlin's Intrinsics.areEqual (ClickableElement). */
    public static boolean isEqual(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    /** Compose's RectangleShape (ComposeUtilsKt's screen background). */
    public static final Object rectangleShape = androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape();

    /** kotlinx's handleCoroutineException: the context's handler, else the global one (ComposeUtilsKt). */
    public static void handleCoroutineException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /** The next node of a node walk's stack (MutableVector.removeAt(lastIndex)), null when none is left. */
    public static ModifierNode popOrNull(NodeStack stack) {
        return stack == null ? null : stack.popOrNull();
    }
}
