package unnamed;

import com.materialkolor.contrast.Contrast;
import com.materialkolor.dynamiccolor.DynamicColor;
import kotlin.jvm.functions.Function1;

/**
 * A colour role of a scheme: each part is a function of SchemeOptions (RuleFunction kinds or
 * served rules). background and contrastCurve may be null; when both are set, the tone is moved
 * until it keeps the asked contrast against the background's tone.
 */
public final class ColorRole {
    public final String name;
    public final Function1 palette;
    public final Function1 tone;
    public final Function1 background;
    public final Function1 contrastCurve;

    public ColorRole(String name, Function1 palette, Function1 tone, Function1 background, Function1 contrastCurve) {
        this.name = name;
        this.palette = palette;
        this.tone = tone;
        this.background = background;
        this.contrastCurve = contrastCurve;
    }

    public double getTone(SchemeOptions options) {
        // tone must return a Number, or the cast throws ClassCastException.
        double answer = ((Number) tone.invoke(options)).doubleValue();
        if (background == null || contrastCurve == null) {
            return answer;
        }
        // This is recursive, since the background's tone may itself be adjusted. A background
        // chain that leads back to this role recurses until the stack overflows.
        double backgroundTone = ((ColorRole) background.invoke(options)).getTone(options);
        double wanted = ((ContrastLevels) contrastCurve.invoke(options)).get(options.contrastLevel);
        // A tone that already meets the ratio is kept. Otherwise foregroundTone picks one that
        // meets it against the background.
        if (Contrast.INSTANCE.ratioOfTones(backgroundTone, answer) >= wanted) {
            return answer;
        }
        return DynamicColor.Companion.foregroundTone(backgroundTone, wanted);
    }

    public int getArgb(SchemeOptions options) {
        // The palette takes whole tones, so the tone is rounded: 49.5 becomes 50.
        return ((TonalPalette) palette.invoke(options)).tone((int) Math.round(getTone(options)));
    }
}
