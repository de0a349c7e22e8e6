/*
 * Composes one settings row inside a full-width padded layout. A weighted column holds the title
 * above the subtitle, and the trailing content follows it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SettingsRow {
    private SettingsRow() {
    }

    /**
     * A settings row: title over subtitle, the trailing content at the end, the whole row clickable
     * when onClick is given.
     */
    public static void content(Modifier modifier, String title, RowTextColors titleColors, String subtitle, RowTextColors subtitleColors, ComposableLambda trailing,
                         PaddingValues padding, Function0 onClick, Role role, Composer composer, int changed) {
        composer.startReplaceGroup(-1300000002);
        // Width is filled first and the padding is applied inside it, so PaddingValues insets the
        // content rather than shrinking the row.
        Modifier rowModifier = ModifierImpl.padding(ModifierImpl.fill(modifier, 1.0f, 0.0f), padding.start, padding.top, padding.end, padding.bottom);
        Widgets.emit(composer, Widgets.LAYOUT, rowModifier, new StackPolicy(true, 16.0f, -1.0f, 0.0f), new Object[] {Widgets.LAYOUT, onClick, onClick != null}, () -> {
            // Weight 1 gives the text column all the width the trailing content leaves, which
            // pushes the trailing content to the end.
            Widgets.column(composer, ModifierImpl.weight(EmptyModifier.INSTANCE, 1.0f), 2.0f, new kotlin.jvm.functions.Function2() {
                @Override
                public Object invoke(Object c, Object flags) {
                    // The title uses the body style from LocalsHolder.textStyles. The subtitle
                    // passes no style.
                    Widgets.text(composer, title, EmptyModifier.INSTANCE, titleColors.color, 0L, null, ((TextStyles) composer.consume(LocalsHolder.textStyles)).body(), 0);
                    Widgets.text(composer, subtitle, EmptyModifier.INSTANCE, subtitleColors.color, 0L, null, null, 0);
                    return kotlin.Unit.INSTANCE;
                }
            });
            trailing.invoke(composer, 0);
        });
        // Closes the replace group opened at the start; the two calls must stay paired.
        composer.endGroup(false);
    }
}
