/*
 * Draws parts of a root-check status screen from one RootCheckState, choosing what to draw by
 * contentId. Case 0 draws the section title plus a section whose content is a nested
 * RootCheckContent with id 2. Case 1 draws the header texts, whose wording and colour depend on
 * checking. Any other id draws two status rows, one for root authorization and one for the system
 * framework scope. Each case draws only when composer.shouldExecute allows it, otherwise it skips
 * to the group end, and every path returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class RootCheckContent implements Function3 {
    // 0: environment section, 1: header texts, other: status items inside the environment section
    public final int contentId;
    /**
     * Read afresh on each invocation; nothing from it is cached here.
     */
    public final RootCheckState state;

    public RootCheckContent(RootCheckState state, int contentId) {
        this.contentId = contentId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        RootCheckState rootCheckState = this.state;
        Composer composer;
        int changed;
        String description;
        switch (this.contentId) {
            case 0:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    Modifier titleModifier = TaskRunner.padding(ModifierFactory.INSTANCE, 0.0f, 30.0f, 0.0f, 8.0f, 5);
                    TextStyle titleStyle = ((TextStyles) composer.consume(LocalsHolder.textStyles)).sectionTitle();
                    TextKt.Text("运行环境", titleModifier, 0L, 0L, FontStyles.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572918, 0, 131004);
                    // Id 2 matches no case label, so the nested content takes the default branch
                    // and draws the status rows.
                    TaskRunner.section(SurfaceDefaults.DEFAULT, TaskRunner.composableLambda(-660291286, new RootCheckContent(rootCheckState, 2), composer), composer, 24582);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text("文本选择菜单", null, 0L, ColorKt.colorOf(28), FontStyles.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262062);
                    // checking picks both the headline text and the headline colour below.
                    boolean checking = rootCheckState.checking;
                    if (checking) {
                        description = "正在检查运行环境";
                    } else {
                        description = "运行环境未就绪";
                    }
                    Modifier headlineModifier = TaskRunner.padding(ModifierFactory.INSTANCE, 0.0f, 6.0f, 0.0f, 0.0f, 13);
                    TextStyle headlineStyle = ((TextStyles) composer.consume(LocalsHolder.textStyles)).headline();
                    long headlineColor;
                    // Each colour branch reads the theme inside its own replaceable group with a
                    // distinct key, so the two branches occupy different groups.
                    if (checking) {
                        composer.startReplaceableGroup(1978888005);
                        headlineColor = ((ThemeColors) composer.consume(ThemeLocals.colorScheme)).secondary();
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(1978890039);
                        headlineColor = ((ThemeColors) composer.consume(ThemeLocals.colorScheme)).error();
                        composer.endGroup(false);
                    }
                    TextKt.Text(description, headlineModifier, headlineColor, 0L, FontStyles.EMPHASIS, 0L, null, 0L, 0, false, 0, 0, headlineStyle, composer, 1572912, 0, 131000);
                    // description is reused for the body text under the headline.
                    if (checking) {
                        description = "正在分别确认 Root 授权与系统框架作用域。";
                    } else {
                        description = "完成以下检查后，即可管理文本选择菜单中的扩展项。";
                    }
                    Modifier bodyModifier = TaskRunner.padding(ModifierFactory.INSTANCE, 0.0f, 8.0f, 0.0f, 0.0f, 13);
                    TextStyle bodyStyle = ((TextStyles) composer.consume(LocalsHolder.textStyles)).body();
                    TextKt.Text(description, bodyModifier, ((ThemeColors) composer.consume(ThemeLocals.colorScheme)).secondary(), 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 131064);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) composerArg;
                changed = ((Integer) changedArg).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    boolean rootGranted = rootCheckState.rootGranted;
                    String scopeDetail = rootCheckState.scopeDetail;
                    boolean rootCheckFinished = rootCheckState.rootCheckFinished;
                    boolean checking = rootCheckState.checking;
                    // The root row shows as in progress only while checking and before the root
                    // check has finished.
                    StatusItems.CheckStatusItem("Root 授权", rootGranted, checking && !rootCheckFinished, rootCheckState.rootDetail, false, composer, 6, 16);
                    StatusItems.Divider(0, composer);
                    boolean scopeReady = rootCheckState.scopeReady;
                    // The scope row shows as in progress only while checking and after root is
                    // granted.
                    boolean scopeChecking = checking && rootGranted;
                    // When the scope is not ready, the state's detail is replaced: before the root
                    // check finishes with a prompt to finish it first, and after a failed root
                    // check with a note that scope detection is skipped. If the root check
                    // finished and root is granted, the state's scopeDetail is kept.
                    if (!scopeReady) {
                        if (!rootCheckFinished) {
                            scopeDetail = "完成 Root 检查后，即可检查系统框架。";
                        } else if (!rootGranted) {
                            scopeDetail = "Root 未通过，暂不执行作用域检测。";
                        }
                    }
                    // The fifth argument is true when root is not granted, whereas the root row
                    // always passes false there.
                    StatusItems.CheckStatusItem("系统框架作用域", scopeReady, scopeChecking, scopeDetail, !rootGranted, composer, 6, 0);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
