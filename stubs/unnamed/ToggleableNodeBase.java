// Stand-in for Compose's ToggleableNode base (a ClickableNode): its click runs onClick; the subclass
// publishes the toggle's semantics.
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class ToggleableNodeBase extends ModifierNode {
    public final InteractionSourceRef interactionSource;
    public final boolean enabled;
    public final RoleValue role;
    public final Function0 onClick;

    /**
     * Indication and onClickLabel are ignored, unlike Compose's clickable node.
     */
    public ToggleableNodeBase(InteractionSourceRef interactionSource, Object indication, boolean enabled, boolean useLocalIndication,
                              String onClickLabel, RoleValue role, Function0 onClick) {
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.role = role;
        this.onClick = onClick;
    }

    public abstract void applySemantics(SemanticsConfig config);
}
