// Stand-in for rememberSaveable: the real one, saved through the activity's SaveableRegistry.
package unnamed;

import java.lang.reflect.Method;

import androidx.compose.runtime.saveable.RememberSaveableKt;

import kotlin.jvm.functions.Function0;

public final class SaveableHelpers {
    /** The real rememberSaveable returning the value itself (Java cannot pick it by return type). */
    private static final Method REAL;

    static {
        Method found = null;
        for (Method m : RememberSaveableKt.class.getMethods()) {
            if (m.getName().equals("rememberSaveable") && m.getReturnType() == Object.class) {
                found = m;
            }
        }
        REAL = found;
    }

    private SaveableHelpers() {
    }

    /** The real rememberSaveable with the auto saver and the composition's key. */
    public static Object rememberSaveable(Object[] inputs, Function0 init, Composer composer, int changed) {
        try {
            return REAL.invoke(null, inputs, null, null, init, composer.real, 0, 6);
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
