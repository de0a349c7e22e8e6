/*
 * Immutable value describing a transition: optional fade, slide, size-change and scale specs, a
 * hold flag, and a map of effects, with field-by-field equality, a matching hash and a readable
 * string form. The mask constructor lets callers leave out arguments by bit. Bits 1, 2, 4 and 8
 * null out fade, slide, changeSize and scale. Bit 32 makes hold false; without it, hold is true.
 * Bit 64 replaces the effects with the shared empty map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {
    public final FadeSpec fade;
    public final SlideSpec slide;
    public final SizeChangeSpec changeSize;
    public final ScaleSpec scale;
    public final boolean hold;
    public final Map effectsMap;

    public TransitionData(FadeSpec fade, SlideSpec slide, SizeChangeSpec changeSize, ScaleSpec scale, LinkedHashMap effects, int mask) {
        // For example, mask 0 keeps every argument with hold true, and mask 33 drops fade and sets
        // hold false.
        this((mask & 1) != 0 ? null : fade, (mask & 2) != 0 ? null : slide, (mask & 4) != 0 ? null : changeSize, (mask & 8) != 0 ? null : scale, (mask & 32) == 0, (mask & 64) != 0 ? EmptyMapValue.instance : effects);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransitionData)) {
            return false;
        }
        TransitionData transitionData = (TransitionData) other;
        // Each spec is compared with CommonOps.areEqual, so two null specs count as equal.
        if (!CommonOps.areEqual(this.fade, transitionData.fade)) {
            return false;
        }
        if (!CommonOps.areEqual(this.slide, transitionData.slide)) {
            return false;
        }
        if (!CommonOps.areEqual(this.changeSize, transitionData.changeSize)) {
            return false;
        }
        if (!CommonOps.areEqual(this.scale, transitionData.scale)) {
            return false;
        }
        if (this.hold != transitionData.hold) {
            return false;
        }
        return CommonOps.areEqual(this.effectsMap, transitionData.effectsMap);
    }

    @Override
    public final int hashCode() {
        FadeSpec fade = this.fade;
        int scaleHash = 0;
        int afterFade = (fade == null ? 0 : fade.hashCode()) * 31;
        SlideSpec slide = this.slide;
        int afterSlide = (afterFade + (slide == null ? 0 : slide.hashCode())) * 31;
        SizeChangeSpec changeSize = this.changeSize;
        int afterChangeSize = (afterSlide + (changeSize == null ? 0 : changeSize.hashCode())) * 31;
        ScaleSpec scale = this.scale;
        if (scale != null) {
            scaleHash = scale.hashCode();
        }
        // Each spec adds its hashCode, or 0 when null, in a running h * 31 + next fold. The fold
        // is multiplied by 961, combined with hold through HashOps.combine, and the effects map's
        // hash is added.
        return this.effectsMap.hashCode() + HashOps.combine((afterChangeSize + scaleHash) * 961, 31, this.hold);
    }

    @Override
    public final String toString() {
        return "TransitionData(fade=" + this.fade + ", slide=" + this.slide + ", changeSize=" + this.changeSize + ", scale=" + this.scale + ", veil=null, hold=" + this.hold + ", effectsMap=" + this.effectsMap + ')';
    }

    /**
     * Stores the values exactly as given; the mask constructor is the one that fills in null specs
     * and the empty map.
     */
    public TransitionData(FadeSpec fade, SlideSpec slide, SizeChangeSpec changeSize, ScaleSpec scale, boolean hold, Map effectsMap) {
        this.fade = fade;
        this.slide = slide;
        this.changeSize = changeSize;
        this.scale = scale;
        this.hold = hold;
        this.effectsMap = effectsMap;
    }
}
