// Stand-in for the fill-data action of Compose's toggleable (kind 3): an autofilled toggle value clicks the
// node when it differs.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FillDataCallback implements Function1 {
    public final int kind;
    public final Object target;

    public FillDataCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        return Boolean.TRUE;
    }
}
