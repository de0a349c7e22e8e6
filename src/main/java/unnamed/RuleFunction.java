/*
 * Every kind first calls getClass on the options, so a null argument throws NullPointerException
 * before any rule runs. Kinds 3, 5, 10, 12, 15, 19, 20, 24 and 26 return a palette field of the
 * options. Kinds 1, 7, 17 and 22 return a color from the shared default spec. Kinds 2, 9, 14, 18,
 * 23 and 28 return fixed ContrastLevels. Kinds 0, 4, 6, 8, 11, 13, 16, 21, 25, 27 and the default
 * return a Double tone chosen from isDark, the monochrome variant and, for some kinds, fidelity.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Each instance serves one fixed kind. invoke takes SchemeOptions and returns a palette, a tone
 * as Double, a SpecVariant color or ContrastLevels, depending on kind, so callers must cast the
 * result to match the kind.
 */
public final class RuleFunction implements Function1 {
    public final int kind;

    public RuleFunction(int i) {
        this.kind = i;
    }

    /**
     * The rules argument is not stored; only kind affects behavior.
     */
    public RuleFunction(SchemeRules rules, int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                SpecVariant specVariant = Singletons.defaultSpec;
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                // Fidelity is tested first and gives a tone contrasting at ratio 4.5 with
                // primaryContainer's tone for the same options. A fidelity scheme therefore never
                // reaches the monochrome branch here.
                if (SchemeRules.isFidelity(options)) {
                    return CommonUtils.contrastingTone(((Number) specVariant.primaryContainer().tone.invoke(options)).doubleValue(), 4.5d);
                }
                // Monochrome gives 0 when dark and 100 when light; any other variant gives 90 when
                // dark and 30 when light.
                if (options.variant == SchemeVariant.MONOCHROME) {
                    return options.isDark ? 0.0d : 100.0d;
                }
                return options.isDark ? 90.0d : 30.0d;
            }
            case 1: {
                SpecVariant specVariant = Singletons.defaultSpec;
                ((SchemeOptions) obj).getClass();
                return specVariant.primaryContainer();
            }
            case 2:
                ((SchemeOptions) obj).getClass();
                // The four levels are fixed and increasing, and the options do not change them.
                return new ContrastLevels(3.0d, 4.5d, 7.0d, 11.0d);
            case 3: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.neutralPalette;
            }
            case 4: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.isDark ? 17.0d : 92.0d;
            }
            case 5: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.primaryPalette;
            }
            case 6: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                // Monochrome gives 10 when dark and 90 when light; otherwise 20 when dark and 100
                // when light.
                if (options.variant == SchemeVariant.MONOCHROME) {
                    return options.isDark ? 10.0d : 90.0d;
                }
                return options.isDark ? 20.0d : 100.0d;
            }
            case 7: {
                SpecVariant specVariant = Singletons.defaultSpec;
                ((SchemeOptions) obj).getClass();
                return specVariant.primary();
            }
            case 8: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.isDark ? 30.0d : 90.0d;
            }
            case 9:
                ((SchemeOptions) obj).getClass();
                return new ContrastLevels(4.5d, 7.0d, 11.0d, 21.0d);
            case 10: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.neutralPalette;
            }
            case 11: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.isDark ? 12.0d : 94.0d;
            }
            case 12: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.neutralVariantPalette;
            }
            case 13: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                // Depends only on isDark: 60 when dark, 50 when light.
                return options.isDark ? 60.0d : 50.0d;
            }
            case 14:
                ((SchemeOptions) obj).getClass();
                return new ContrastLevels(1.5d, 3.0d, 4.5d, 7.0d);
            case 15: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.secondaryPalette;
            }
            case 16: {
                SpecVariant specVariant = Singletons.defaultSpec;
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                // Unlike kind 0, monochrome is checked before fidelity here, so a monochrome
                // scheme gets 90 or 10 even when fidelity holds.
                if (options.variant == SchemeVariant.MONOCHROME) {
                    return options.isDark ? 90.0d : 10.0d;
                }
                if (SchemeRules.isFidelity(options)) {
                    // The contrasting tone is measured against secondaryContainer's tone at ratio
                    // 4.5.
                    return CommonUtils.contrastingTone(((Number) specVariant.secondaryContainer().tone.invoke(options)).doubleValue(), 4.5d);
                }
                return options.isDark ? 90.0d : 30.0d;
            }
            case 17: {
                SpecVariant specVariant = Singletons.defaultSpec;
                ((SchemeOptions) obj).getClass();
                return specVariant.secondaryContainer();
            }
            case 18:
                ((SchemeOptions) obj).getClass();
                return new ContrastLevels(3.0d, 4.5d, 7.0d, 11.0d);
            case 19: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.primaryPalette;
            }
            case 20: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.secondaryPalette;
            }
            case 21: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                // Monochrome dark gives 10 instead of 20; every light case gives 100.
                if (options.variant == SchemeVariant.MONOCHROME) {
                    return options.isDark ? 10.0d : 100.0d;
                }
                return options.isDark ? 20.0d : 100.0d;
            }
            case 22: {
                SpecVariant specVariant = Singletons.defaultSpec;
                ((SchemeOptions) obj).getClass();
                return specVariant.secondary();
            }
            case 23:
                ((SchemeOptions) obj).getClass();
                return new ContrastLevels(4.5d, 7.0d, 11.0d, 21.0d);
            case 24: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.neutralPalette;
            }
            case 25: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.isDark ? 22.0d : 90.0d;
            }
            case 26: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                return options.secondaryPalette;
            }
            case 27: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                boolean dark = options.isDark;
                // The starting tone is 30 when dark and 90 when light; monochrome returns its own
                // 30 or 85 without any search.
                double tone = dark ? 30.0d : 90.0d;
                if (options.variant == SchemeVariant.MONOCHROME) {
                    return dark ? 30.0d : 85.0d;
                }
                if (SchemeRules.isFidelity(options)) {
                    TonalPalette palette = options.secondaryPalette;
                    double hue = palette.hue;
                    double chroma = palette.chroma;
                    // The search starts from the color at the palette's hue and chroma at the
                    // starting tone. It runs only when that color falls short of the palette's
                    // chroma.
                    Hct closest = HctFactory.create(hue, chroma, tone);
                    double maxChroma = closest.chroma;
                    if (maxChroma < chroma) {
                        // Step the tone until the palette's chroma is reached or stops growing
                        while (true) {
                            double closestChroma = closest.chroma;
                            if (!(closestChroma < chroma)) {
                                break;
                            }
                            // Tone moves up by 1 when dark and down by 1 when light. For example,
                            // light at 90 tries 89, then 88, and so on.
                            double next = (dark ? 1.0d : -1.0d) + tone;
                            Hct candidate = HctFactory.create(hue, chroma, next);
                            double candidateChroma = candidate.chroma;
                            // If the new chroma is below the best seen so far, the peak has been
                            // passed and this tone is returned.
                            if (maxChroma > candidateChroma) {
                                return next;
                            }
                            double delta = candidateChroma - chroma;
                            // A chroma within 0.4 of the target ends the search. For example, a
                            // target of 40 with 39.7 at tone 70 returns 70.
                            if (Math.abs(delta) < 0.4d) {
                                return next;
                            }
                            // closest keeps whichever candidate is nearer the target. The loop
                            // stops once closest reaches the target chroma, and the last tone
                            // tried is returned.
                            if (Math.abs(delta) < Math.abs(closestChroma - chroma)) {
                                closest = candidate;
                            }
                            maxChroma = Math.max(maxChroma, candidateChroma);
                            tone = next;
                        }
                    }
                }
                return tone;
            }
            case 28:
                ((SchemeOptions) obj).getClass();
                // All four levels are fixed; the first two are equal.
                return new ContrastLevels(1.0d, 1.0d, 3.0d, 4.5d);
            default: {
                SchemeOptions options = (SchemeOptions) obj;
                options.getClass();
                if (SchemeRules.isFidelity(options)) {
                    // Fidelity uses the source color's own tone, widened to double.
                    return (double) options.sourceColor.tone;
                }
                // Any kind not listed above, including negative ones, falls to this rule.
                if (options.variant == SchemeVariant.MONOCHROME) {
                    return options.isDark ? 85.0d : 25.0d;
                }
                return options.isDark ? 30.0d : 90.0d;
            }
        }
    }
}
