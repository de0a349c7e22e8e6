/*
 * Function that re-invokes a composable block with arguments captured at creation time whenever it
 * is called with a composer. The incoming changed value is only null-checked. The captured change
 * bits go through CommonUtils.updateChangedFlags and always get bit 0 set before the block runs.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class RecomposeCallback implements Function2 {
    public final ComposableBlock host;
    public final Object first;
    public final Boolean flag;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changedBits;

    public RecomposeCallback(ComposableBlock host, Object first, Boolean flag, Object second, Object third, Object fourth, int changedBits) {
        this.host = host;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changedBits = changedBits;
    }

    @Override // unnamed.SuspendFunction
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        // Because of the OR with 1, the lowest bit is set on every call, whatever the captured
        // bits are.
        this.host.invoke(this.first, this.flag, this.second, this.third, this.fourth, composer, CommonUtils.updateChangedFlags(this.changedBits) | 1);
        return Unit.INSTANCE;
    }
}
