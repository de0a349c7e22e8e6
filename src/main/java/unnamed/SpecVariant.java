/*
 * Defines a set of colour roles, each built from numbered RuleFunction kinds for palette, tone,
 * background and contrast. primary and secondary take their tone from MaterialDynamicColors
 * instead. Every role is created once, when the object is constructed, and the accessors return
 * that same instance each time.
 */
package unnamed;

import com.materialkolor.dynamiccolor.MaterialDynamicColors;
import com.materialkolor.scheme.DynamicScheme;

/**
 * The colour roles that RuleFunction's kinds describe (palette, tone, background, contrast).
 * primary and secondary, whose tones RuleFunction does not hold, take them from the served
 * MaterialDynamicColors.
 */
public class SpecVariant extends SchemeRules {
    /**
     * One instance per SpecVariant, shared by the tone lambdas of primary and secondary.
     */
    private final MaterialDynamicColors served = new MaterialDynamicColors();
    /**
     * Uses palette kind 5, like onPrimary. The tone lambda casts options to DynamicScheme, so it
     * must be called with one. There is no background or contrast rule.
     */
    private final ColorRole primary = new ColorRole("primary", new RuleFunction(this, 5),
            options -> served.primary().getTone((DynamicScheme) options), null, null);
    /**
     * The four numbers are RuleFunction kinds, passed in order as palette, tone, background and
     * contrast.
     */
    private final ColorRole onPrimary = role("on_primary", 5, 6, 7, 9);
    /**
     * Negative kinds give no RuleFunction: this role has only a palette (19, shared with
     * onPrimaryContainer) and a tone (29).
     */
    private final ColorRole primaryContainer = role("primary_container", 19, 29, -1, -1);
    private final ColorRole onPrimaryContainer = role("on_primary_container", 19, 0, 1, 2);
    /**
     * Mirrors primary, using palette kind 20 (shared with onSecondary) and the served secondary
     * tone.
     */
    private final ColorRole secondary = new ColorRole("secondary", new RuleFunction(this, 20),
            options -> served.secondary().getTone((DynamicScheme) options), null, null);
    private final ColorRole onSecondary = role("on_secondary", 20, 21, 22, 23);
    private final ColorRole secondaryContainer = role("secondary_container", 26, 27, -1, -1);
    private final ColorRole onSecondaryContainer = role("on_secondary_container", 15, 16, 17, 18);
    /**
     * The three surface container roles each carry only a palette and a tone, with no background
     * or contrast.
     */
    private final ColorRole surfaceContainer = role("surface_container", 10, 11, -1, -1);
    private final ColorRole surfaceContainerHigh = role("surface_container_high", 3, 4, -1, -1);
    private final ColorRole surfaceContainerHighest = role("surface_container_highest", 24, 25, -1, -1);

    /**
     * Any negative background or contrast becomes null. Example: (10, 11, -1, -1) gives
     * RuleFunctions of kinds 10 and 11 plus two nulls. Every RuleFunction is built with this
     * SpecVariant as its owner.
     */
    private ColorRole role(String name, int palette, int tone, int background, int contrast) {
        return new ColorRole(name, new RuleFunction(this, palette), new RuleFunction(this, tone),
                background < 0 ? null : new RuleFunction(this, background),
                contrast < 0 ? null : new RuleFunction(this, contrast));
    }

    public ColorRole primary() {
        return primary;
    }

    public ColorRole onPrimary() {
        return onPrimary;
    }

    public ColorRole primaryContainer() {
        return primaryContainer;
    }

    public ColorRole onPrimaryContainer() {
        return onPrimaryContainer;
    }

    public ColorRole secondary() {
        return secondary;
    }

    public ColorRole onSecondary() {
        return onSecondary;
    }

    public ColorRole secondaryContainer() {
        return secondaryContainer;
    }

    public ColorRole onSecondaryContainer() {
        return onSecondaryContainer;
    }

    public ColorRole surfaceContainer() {
        return surfaceContainer;
    }

    public ColorRole surfaceContainerHigh() {
        return surfaceContainerHigh;
    }

    public ColorRole surfaceContainerHighest() {
        return surfaceContainerHighest;
    }
}
