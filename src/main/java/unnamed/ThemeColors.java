/*
 * Builds a Material colour scheme from a seed colour and a dark flag. forContext reads the
 * night-mode bits and the system accent, fromSeed wraps them in tonal-spot SchemeOptions, and from
 * evaluates thirty-six colour roles against those options, converts each ARGB int to a packed long
 * and keeps them in one array. Each role getter reads a fixed slot of that array, so the order of
 * from's initializer and the getters' indices must stay in step. contentColor is a snapshot state
 * seeded from onSurface when the scheme is built.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.TypedValue;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import com.materialkolor.dynamiccolor.MaterialDynamicColors;

/**
 * The app's colour scheme: Material's colour roles as packed Compose colours. The roles that
 * RuleFunction holds come from its kinds (through SpecVariant), the others from the served
 * MaterialDynamicColors, all on one SchemeOptions.
 */
public final class ThemeColors {
    /** The seed when the platform gives no accent colour (Material's baseline purple). */
    public static final int DEFAULT_SEED = 0xFF6750A4;

    /**
     * Set only by from, which passes the isDark of the options the roles were computed with, so it
     * always matches the roles.
     */
    public final boolean isDark;

    /** The colour of content drawn on the background (onSurface), as a state of ColorValue. */
    public final MutableState contentColor;

    /**
     * Slot i holds the packed colour of the i-th entry in from's initializer; there are 36 slots,
     * and the array is private, so callers only ever see single longs.
     */
    private final long[] roles;

    private ThemeColors(boolean isDark, long[] roles) {
        this.isDark = isDark;
        this.roles = roles;
        // Calls onSurface, which reads roles, so this must stay after the roles assignment; moved
        // above it, the array would still be null.
        this.contentColor = SnapshotStateKt.mutableStateOf(new ColorValue(onSurface()), SnapshotStateKt.structuralEqualityPolicy());
    }

    /**
     * The scheme for a context: dark when the system is in night mode, seeded from the system
     * accent colour (Android 12's dynamic accent, else the theme's colorAccent), else DEFAULT_SEED.
     */
    public static ThemeColors forContext(Context context) {
        // Only the night bits of uiMode count; just UI_MODE_NIGHT_YES gives a dark scheme, so both
        // NIGHT_NO and NIGHT_UNDEFINED give a light one.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return fromSeed(accentColor(context), nightMode == Configuration.UI_MODE_NIGHT_YES);
    }

    static int accentColor(Context context) {
        // On API 31 and later the 500 tone of the system accent palette is read directly; earlier
        // releases fall back to the theme attribute.
        if (Build.VERSION.SDK_INT >= 31) {
            return context.getColor(android.R.color.system_accent1_500);
        }
        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final value, and the type-range check accepts
        // only literal colour ints; a missing attribute or any other value type falls through to
        // DEFAULT_SEED.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return DEFAULT_SEED;
    }

    public static ThemeColors fromSeed(int seedArgb, boolean isDark) {
        // tonalSpot turns the seed and the dark flag into the single options object that every
        // role below is evaluated against.
        return from(SchemeOptions.tonalSpot(seedArgb, isDark));
    }

    public static ThemeColors from(SchemeOptions options) {
        // The shared spec supplies the primary and secondary families plus surfaceContainer, High
        // and Highest; a fresh MaterialDynamicColors supplies every other role, with both
        // evaluated on the same options.
        SpecVariant spec = Singletons.defaultSpec;
        MaterialDynamicColors served = new MaterialDynamicColors();
        // The position of each entry fixes the slot its getter reads, so inserting or moving one
        // shifts every later getter; for example, onSurface is the seventeenth entry, so
        // onSurface() returns roles[16].
        int[] argb = {
                spec.primary().getArgb(options),
                spec.onPrimary().getArgb(options),
                spec.primaryContainer().getArgb(options),
                spec.onPrimaryContainer().getArgb(options),
                served.inversePrimary().getArgb(options),
                spec.secondary().getArgb(options),
                spec.onSecondary().getArgb(options),
                spec.secondaryContainer().getArgb(options),
                spec.onSecondaryContainer().getArgb(options),
                served.tertiary().getArgb(options),
                served.onTertiary().getArgb(options),
                served.tertiaryContainer().getArgb(options),
                served.onTertiaryContainer().getArgb(options),
                served.background().getArgb(options),
                served.onBackground().getArgb(options),
                served.surface().getArgb(options),
                served.onSurface().getArgb(options),
                served.surfaceVariant().getArgb(options),
                served.onSurfaceVariant().getArgb(options),
                served.surfaceTint().getArgb(options),
                served.inverseSurface().getArgb(options),
                served.inverseOnSurface().getArgb(options),
                served.error().getArgb(options),
                served.onError().getArgb(options),
                served.errorContainer().getArgb(options),
                served.onErrorContainer().getArgb(options),
                served.outline().getArgb(options),
                served.outlineVariant().getArgb(options),
                served.scrim().getArgb(options),
                served.surfaceBright().getArgb(options),
                spec.surfaceContainer().getArgb(options),
                spec.surfaceContainerHigh().getArgb(options),
                spec.surfaceContainerHighest().getArgb(options),
                served.surfaceContainerLow().getArgb(options),
                served.surfaceContainerLowest().getArgb(options),
                served.surfaceDim().getArgb(options),
        };
        long[] roles = new long[argb.length];
        for (int i = 0; i < argb.length; i++) {
            // Turns each ARGB int into the long form that Compose colour values use, so every
            // getter can return it without further conversion.
            roles[i] = ColorConverter.fromInt(argb[i]);
        }
        return new ThemeColors(options.isDark, roles);
    }

    public long primary() {
        return roles[0];
    }

    public long onPrimary() {
        return roles[1];
    }

    public long primaryContainer() {
        return roles[2];
    }

    public long onPrimaryContainer() {
        return roles[3];
    }

    public long inversePrimary() {
        return roles[4];
    }

    public long secondary() {
        return roles[5];
    }

    public long onSecondary() {
        return roles[6];
    }

    public long secondaryContainer() {
        return roles[7];
    }

    public long onSecondaryContainer() {
        return roles[8];
    }

    public long tertiary() {
        return roles[9];
    }

    public long onTertiary() {
        return roles[10];
    }

    public long tertiaryContainer() {
        return roles[11];
    }

    public long onTertiaryContainer() {
        return roles[12];
    }

    public long background() {
        return roles[13];
    }

    public long onBackground() {
        return roles[14];
    }

    public long surface() {
        return roles[15];
    }

    public long onSurface() {
        return roles[16];
    }

    public long surfaceVariant() {
        return roles[17];
    }

    public long onSurfaceVariant() {
        return roles[18];
    }

    public long surfaceTint() {
        return roles[19];
    }

    public long inverseSurface() {
        return roles[20];
    }

    public long inverseOnSurface() {
        return roles[21];
    }

    public long error() {
        return roles[22];
    }

    public long onError() {
        return roles[23];
    }

    public long errorContainer() {
        return roles[24];
    }

    public long onErrorContainer() {
        return roles[25];
    }

    public long outline() {
        return roles[26];
    }

    public long outlineVariant() {
        return roles[27];
    }

    public long scrim() {
        return roles[28];
    }

    public long surfaceBright() {
        return roles[29];
    }

    public long surfaceContainer() {
        return roles[30];
    }

    public long surfaceContainerHigh() {
        return roles[31];
    }

    public long surfaceContainerHighest() {
        return roles[32];
    }

    public long surfaceContainerLow() {
        return roles[33];
    }

    public long surfaceContainerLowest() {
        return roles[34];
    }

    public long surfaceDim() {
        return roles[35];
    }

    /** The app's warning colour (the restore-all button): the tertiary role. */
    public long warning() {
        // No slot of its own: warning always equals tertiary, so changing where tertiary comes
        // from also changes the warning colour.
        return tertiary();
    }
}
