// Stand-in for Compose's Modifier.onKeyEvent (KeyEventHandlerContent calls it ModifierKt.composed): the
// node's view passes its key events to the callback, which says whether it consumed them.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ModifierKt {
    private ModifierKt() {
    }

    public static Modifier composed(Function1 onKeyEvent) {
        return EmptyModifier.INSTANCE.then(new KeyElement(onKeyEvent));
    }

    static final class KeyElement implements ViewElement {
        final Function1 onKeyEvent;

        KeyElement(Function1 onKeyEvent) {
            this.onKeyEvent = onKeyEvent;
        }

        @Override
        public void applyTo(TreeNode node, Object oldPointer) {
            // Makes the node focusable, which Compose's onKeyEvent doesn't.
            node.view.setFocusable(true);
            node.view.setOnKeyListener((v, code, event) -> Boolean.TRUE.equals(onKeyEvent.invoke(event)));
        }
    }
}
