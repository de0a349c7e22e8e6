/*
 * Composable pieces of the environment section. They are a check's status row, an inset divider,
 * and the about dialog. The status row picks its label and colour from the checking, ready and
 * blocked flags. It then lays out the title and status on one line, with an optional detail below.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The environment section's rows, the divider between them, and the about dialog. */
public final class StatusItems {
    private StatusItems() {
    }

    /**
     * One check's row: its title, its state (checking, ready, not ready, or waiting when blocked by
     * an earlier check) and the detail below. Bit 4 of defaults leaves blocked false.
     */
    public static void CheckStatusItem(String title, boolean ready, boolean checking, String detail, boolean blocked, Composer composer, int changed, int defaults) {
        // A caller that leaves blocked to its default sets bit 16, and the code then resets
        // blocked to false whatever value was passed.
        if ((defaults & 16) != 0) {
            blocked = false;
        }
        // Tested in this order: checking first, then ready, then blocked. Example: checking false,
        // ready false, blocked true gives the waiting label.
        String status = checking ? "检查中" : ready ? "已就绪" : blocked ? "等待中" : "未就绪";
        ThemeColors colors = (ThemeColors) composer.consume(ThemeLocals.colorScheme);
        // Checking or blocked gives onSurfaceVariant. Otherwise ready gives primary, and anything
        // else gives the error colour.
        long statusColor = checking || blocked ? colors.onSurfaceVariant() : ready ? colors.primary() : colors.error();
        composer.startReplaceGroup(-1300000005);
        Widgets.column(composer, ModifierImpl.padding(EmptyModifier.INSTANCE, 20.0f, 14.0f, 20.0f, 14.0f), 4.0f, new Function2() {
            @Override
            public Object invoke(Object columnComposer, Object columnFlags) {
                Widgets.row(composer, ModifierImpl.fill(EmptyModifier.INSTANCE, 1.0f, 0.0f), 8.0f, new Function2() {
                    @Override
                    public Object invoke(Object rowComposer, Object rowFlags) {
                        // Weight 1 lets the title take the free width, which pushes the status
                        // text to the end of the row.
                        Widgets.text(composer, title, ModifierImpl.weight(EmptyModifier.INSTANCE, 1.0f), 0L, 0L, FontStyles.EMPHASIS, null, 0);
                        Widgets.text(composer, status, EmptyModifier.INSTANCE, statusColor, 0L, null, null, 0);
                        return kotlin.Unit.INSTANCE;
                    }
                });
                // The detail is shown only when it is non-null and non-empty.
                if (detail != null && !detail.isEmpty()) {
                    // Each branch has its own group key, so the composer can tell when the detail
                    // appears or disappears between compositions.
                    composer.startReplaceGroup(-1300000006);
                    Widgets.text(composer, detail, EmptyModifier.INSTANCE, colors.onSurfaceVariant(), 0L, null, null, 0);
                    composer.endGroup(false);
                } else {
                    // The empty branch still opens and closes a group, which keeps the structure
                    // matched to the other branch.
                    composer.startReplaceGroup(-1300000007);
                    composer.endGroup(false);
                }
                return kotlin.Unit.INSTANCE;
            }
        });
        composer.endGroup(false);
    }

    public static void Divider(int changed, Composer composer) {
        // Same inset as the settings divider: 20 on both sides and no vertical padding.
        Widgets.divider(composer, ModifierImpl.padding(EmptyModifier.INSTANCE, 20.0f, 0.0f, 20.0f, 0.0f), 0L);
    }

    /** What the app does and needs, with a button closing it. */
    public static void AboutDialog(Function0 onDismiss, Composer composer, int changed) {
        composer.startReplaceGroup(-1300000008);
        Widgets.dialog(composer, onDismiss, new Function2() {
            @Override
            public Object invoke(Object dialogComposer, Object dialogFlags) {
                Widgets.column(composer, ModifierImpl.padding(EmptyModifier.INSTANCE, 24.0f, 24.0f, 24.0f, 16.0f), 12.0f, new Function2() {
                    @Override
                    public Object invoke(Object columnComposer, Object columnFlags) {
                        Widgets.text(composer, "关于", EmptyModifier.INSTANCE, 0L, 0L, FontStyles.EMPHASIS, null, 0);
                        // Shows the app's title followed by VersionInfo.name.
                        Widgets.text(composer, "文本选择菜单 " + VersionInfo.name, EmptyModifier.INSTANCE, 0L, 0L, null, null, 0);
                        Widgets.text(composer, "隐藏、排序和重命名文本选择菜单中其他应用提供的扩展项。需要 Root 授权，并在系统框架作用域中启用本模块。", EmptyModifier.INSTANCE, 0L, 0L, null, null, 0);
                        Widgets.textButton(composer, "关闭", onDismiss, EmptyModifier.INSTANCE, true, 0L);
                        return kotlin.Unit.INSTANCE;
                    }
                });
                return kotlin.Unit.INSTANCE;
            }
        });
        // Ends the group opened with key -1300000008.
        composer.endGroup(false);
    }
}
