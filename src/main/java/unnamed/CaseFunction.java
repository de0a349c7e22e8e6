/*
 * Implements many small functions as one Function1 class, choosing the branch by the kind fixed at
 * construction. The low kinds format a range, release a held resource, build a render context,
 * filter text-processing activities, clear pending sync preferences, or pass values through. Kinds
 * 16 and up rebuild values from saved form. A boxed number is wrapped in a value type. A saved
 * list is unpacked position by position, where Boolean.FALSE or null often marks an absent entry
 * and nested Savers restore functions rebuild the parts.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CaseFunction implements Function1 {
    /**
     * Selects the branch in invoke and never changes, so each instance acts as one function; any
     * value outside 0..28, negative ones included, reaches the default span-list branch.
     */
    public final int kind;

    public CaseFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                Range range = (Range) p0;
                // Writes "[", the start and ", ", then hands the end and the closing ')' to
                // StringHelper.appendAndClose, giving a half-open interval notation.
                return StringHelper.appendAndClose(new StringBuilder("[").append(range.start).append(", "), range.end, ')');
            }
            case 1: {
                Releasable releasable = ((ReleasableHolder) p0).releasable;
                // A holder with no releasable is a no-op; otherwise release is called on every
                // invocation.
                if (releasable != null) {
                    releasable.release();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ContextHolder contextHolder = (ContextHolder) p0;
                int version = VersionInfo.code;
                LocalKey contextKey = ContextLocals.CONTEXT;
                contextHolder.getClass();
                // Context, scale and zone config are read from the holder's locals. Only the zone
                // config decides whether a RenderContext is built, so a missing zone config yields
                // null even when context and scale are present.
                Context context = (Context) Common.read(contextHolder, contextKey);
                Scale scale = (Scale) Common.read(contextHolder, ScaleLocals.SCALE);
                ZoneConfig zoneConfig = (ZoneConfig) Common.read(contextHolder, ZoneConfigLocals.ZONE_CONFIG);
                Object result = null;
                if (zoneConfig != null) {
                    long time = zoneConfig.time;
                    Zone zone = zoneConfig.zone;
                    result = new RenderContext(context, scale, time, zone);
                }
                return result;
            }
            case 3: {
                Context context = (Context) p0;
                // Asks the package manager for every activity that handles a text/plain
                // PROCESS_TEXT intent, with no extra query flags.
                List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0);
                ArrayList result = new ArrayList(activities.size());
                for (Object candidate : activities) {
                    ResolveInfo resolveInfo = (ResolveInfo) candidate;
                    // Keeps an activity if it belongs to this app, or if it is exported and either
                    // declares no permission or holds a granted one (checkSelfPermission returning
                    // 0, PERMISSION_GRANTED). For example, an exported activity guarded by a
                    // permission this app lacks is dropped.
                    if (context.getPackageName().equals(resolveInfo.activityInfo.packageName) || (resolveInfo.activityInfo.exported && (resolveInfo.activityInfo.permission == null || context.checkSelfPermission(resolveInfo.activityInfo.permission) == 0))) {
                        result.add(candidate);
                    }
                }
                return result;
            }
            case 4: {
                StateObject stateObject = (StateObject) p0;
                Object result = null;
                // Any other state object goes to Checks.fail.
                if (stateObject instanceof StateValue) {
                    StateValue stateValue = (StateValue) stateObject;
                    // A null stored value skips the VALUE restorer, so the result is
                    // PolicyValue(null, policy); the policy itself must be non-null.
                    if (stateValue.getValue() != null) {
                        Object value = stateValue.getValue();
                        value.getClass();
                        result = ((Function1) StateSavers.VALUE.restore).invoke(value);
                    }
                    ValuePolicy policy = stateValue.getPolicy();
                    policy.getClass();
                    result = new PolicyValue(result, policy);
                } else {
                    Checks.fail("Failed requirement.");
                }
                return result;
            }
            case 5: {
                ((Exception) p0).getClass();
                // The exception is only null-checked; every failure maps to the same SAVE_FAILED
                // report.
                ErrorReporter.report(ErrorKind.SAVE_FAILED);
                return Unit.INSTANCE;
            }
            case 6: {
                SyncScope syncScope = (SyncScope) p0;
                syncScope.getClass();
                return syncScope.value;
            }
            case 7: {
                SyncValue syncValue = (SyncValue) p0;
                Prefs prefs = Prefs.INSTANCE;
                SharedPreferences preferences = Prefs.getPreferences();
                preferences.getClass();
                PrefsStore store = new PrefsStore(preferences);
                syncValue.getClass();
                boolean cleared = false;
                // Clears only when the given value is not NONE and equals the value SyncCodec
                // reads back through the store's readString; otherwise nothing is written and
                // false is returned.
                if (syncValue != SyncValues.NONE && SyncCodec.read(new FunctionReference(1, store, PrefsReader.class, "readString",
                        "readString(Ljava/lang/String;)Ljava/lang/String;", 0, 0, 17)).equals(syncValue)) {
                    // All four pending keys map to null so one writeAll call covers them together.
                    Map map = Maps.mapOf(new KeyValue("pending_id", null), new KeyValue("pending_baseline", null),
                            new KeyValue("pending_target", null), new KeyValue("pending_inflight", null));
                    // Clears the pending entries, trying at most twice.
                    for (int attempt = 0; attempt < 2; attempt++) {
                        try {
                            // Only a writeAll returning true sets the result; a false return or a
                            // thrown exception, which is swallowed, moves on to the next attempt.
                            if (store.writeAll(map)) {
                                cleared = true;
                                break;
                            }
                        } catch (Exception e) {}
                    }
                }
                return cleared;
            }
            case 8:
                ((Trigger) p0).getClass();
                return Unit.INSTANCE;
            case 9:
                ((Boolean) p0).booleanValue();
                return Unit.INSTANCE;
            case 10: {
                ValueBox valueBox = (ValueBox) p0;
                valueBox.getClass();
                return valueBox.value;
            }
            case 11:
                ((Trigger) p0).getClass();
                return Unit.INSTANCE;
            case 12:
                ((Trigger) p0).getClass();
                return Unit.INSTANCE;
            case 13:
                ((Long) p0).longValue();
                // Unboxing makes a non-Long argument throw ClassCastException; the same boxed
                // object is then returned unchanged.
                return p0;
            case 14: {
                Map map = (Map) p0;
                return new RestoredMap(map);
            }
            case 15:
                return p0;
            case 16: {
                p0.getClass();
                List list = (List) p0;
                // The list is read as left, top, right, bottom and needs at least four entries. An
                // entry equal to FALSE or null becomes a null Rect; any other goes through the
                // RECT restorer. Example: [FALSE, r, null, r] gives Bounds(null, restored r, null,
                // restored r).
                Object first = list.get(0);
                Function1 restore = (Function1) Savers.RECT.restore;
                Boolean absent = Boolean.FALSE;
                Rect left = Common.equal(first, absent) || first == null ? null : (Rect) restore.invoke(first);
                Object second = list.get(1);
                Rect top = Common.equal(second, absent) || second == null ? null : (Rect) restore.invoke(second);
                Object third = list.get(2);
                Rect right = Common.equal(third, absent) || third == null ? null : (Rect) restore.invoke(third);
                Object fourth = list.get(3);
                Rect bottom = null;
                if (!Common.equal(fourth, absent) && fourth != null) {
                    bottom = (Rect) restore.invoke(fourth);
                }
                return new Bounds(left, top, right, bottom);
            }
            case 17: {
                p0.getClass();
                List list = (List) p0;
                // The list is read as [text, spans]. Spans are optional, with FALSE or null giving
                // null. A null text makes getClass throw NullPointerException.
                Object savedSpans = list.get(1);
                Saver spansSaver = Savers.SPANS;
                List spans = Common.equal(savedSpans, Boolean.FALSE) || savedSpans == null ? null : (List) ((Function1) spansSaver.restore).invoke(savedSpans);
                Object savedText = list.get(0);
                String text = null;
                if (savedText != null) {
                    text = (String) savedText;
                }
                text.getClass();
                return new SpannedText(spans, text);
            }
            case 18: {
                p0.getClass();
                int intValue = (Integer) p0;
                return new IntMode(intValue);
            }
            case 19: {
                p0.getClass();
                List list = (List) p0;
                return new FloatPair(((Number) list.get(0)).floatValue(), ((Number) list.get(1)).floatValue());
            }
            case 20: {
                p0.getClass();
                List list = (List) p0;
                Object defaultPair = TimestampPair.DEFAULT;
                Object first = list.get(0);
                TimestampUnit[] units = Timestamp.UNITS;
                Function1 restore = Savers.TIMESTAMP.restore;
                Boolean absent = Boolean.FALSE;
                // Here FALSE is not treated as absent: any non-null entry goes to the TIMESTAMP
                // restorer. A null start or end makes getClass throw.
                Common.equal(first, absent);
                Timestamp start;
                if (first != null) {
                    start = (Timestamp) restore.invoke(first);
                } else {
                    start = null;
                }
                start.getClass();
                long startValue = start.value;
                Object second = list.get(1);
                Common.equal(second, absent);
                Timestamp end = null;
                if (second != null) {
                    end = (Timestamp) restore.invoke(second);
                }
                end.getClass();
                long endValue = end.value;
                return new TimestampPair(startValue, endValue);
            }
            case 21: {
                Object defaultFlags = IntFlags.DEFAULT;
                p0.getClass();
                int intValue = (Integer) p0;
                return new IntFlags(intValue);
            }
            case 22: {
                p0.getClass();
                float floatValue = (Float) p0;
                return new FloatValue(floatValue);
            }
            case 23: {
                p0.getClass();
                List list = (List) p0;
                Object first = list.get(0);
                Integer start;
                if (first != null) {
                    start = (Integer) first;
                } else {
                    start = null;
                }
                start.getClass();
                int startValue = start.intValue();
                Object second = list.get(1);
                Integer end = null;
                if (second != null) {
                    end = (Integer) second;
                }
                end.getClass();
                // Both offsets must be non-null Integers; OffsetPacker.pack folds start and end
                // into the single value the TextRange holds.
                return new TextRange(OffsetPacker.pack(startValue, end.intValue()));
            }
            case 24: {
                p0.getClass();
                List list = (List) p0;
                Object defaultShadow = ShadowStyle.DEFAULT;
                // The list is read as [color, offset, radius].
                Object savedColor = list.get(0);
                int colorMode = ColorValue.MODE;
                Boolean absent = Boolean.FALSE;
                Common.equal(savedColor, absent);
                ColorValue color;
                if (savedColor != null) {
                    // A FALSE color restores as ColorValue.UNSPECIFIED and an Integer goes through
                    // ColorConverter.fromInt. A null color makes the getClass below throw.
                    if (Common.equal(savedColor, Boolean.FALSE)) {
                        color = new ColorValue(ColorValue.UNSPECIFIED);
                    } else {
                        color = new ColorValue(ColorConverter.fromInt((Integer) savedColor));
                    }
                } else {
                    color = null;
                }
                color.getClass();
                long colorBits = color.value;
                // The offset is rebuilt by the SIZE saver and only its packed bits are kept. A
                // null offset or a null radius throws at getClass.
                Object savedOffset = list.get(1);
                TypedSaver sizeSaver = Savers.SIZE;
                Common.equal(savedOffset, absent);
                PackedOffset offset;
                if (savedOffset != null) {
                    offset = (PackedOffset) sizeSaver.restore.invoke(savedOffset);
                } else {
                    offset = null;
                }
                offset.getClass();
                long offsetBits = offset.packed;
                Object savedRadius = list.get(2);
                Float radius = null;
                if (savedRadius != null) {
                    radius = (Float) savedRadius;
                }
                radius.getClass();
                return new ShadowStyle(radius.floatValue(), colorBits, offsetBits);
            }
            case 25: {
                p0.getClass();
                int intValue = (Integer) p0;
                return new IntStyle(intValue);
            }
            case 26: {
                p0.getClass();
                List list = (List) p0;
                Object savedName = list.get(0);
                String name;
                if (savedName != null) {
                    name = (String) savedName;
                } else {
                    name = null;
                }
                name.getClass();
                // The name must be present. The bounds entry is optional, with FALSE or null
                // giving null bounds, and is otherwise rebuilt by the BOUNDS saver.
                Object savedBounds = list.get(1);
                Saver boundsSaver = Savers.BOUNDS;
                Bounds bounds = null;
                if (!Common.equal(savedBounds, Boolean.FALSE) && savedBounds != null) {
                    bounds = (Bounds) ((Function1) boundsSaver.restore).invoke(savedBounds);
                }
                return new NamedBounds(name, bounds);
            }
            case 27: {
                p0.getClass();
                int intValue = (Integer) p0;
                return new IntKind(intValue);
            }
            case 28: {
                p0.getClass();
                int intValue = (Integer) p0;
                return new IntWeight(intValue);
            }
            // Restores each saved span in order through the SPAN saver into a list of the same
            // size. Every item must be present, since a FALSE or null item leaves span null and
            // getClass throws.
            default: {
                p0.getClass();
                List list = (List) p0;
                ArrayList result = new ArrayList(list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Object item = list.get(i);
                    Saver spanSaver = Savers.SPAN;
                    TextSpan span;
                    if (Common.equal(item, Boolean.FALSE) || item == null) {
                        span = null;
                    } else {
                        span = (TextSpan) ((Function1) spanSaver.restore).invoke(item);
                    }
                    span.getClass();
                    result.add(span);
                }
                return result;
            }
        }
    }
}
