package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Makes a Handler whose messages are asynchronous (not held back by sync barriers).
 */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler createAsync(Looper looper) {
        // Handler.createAsync exists only from API 28; older devices get a plain Handler, whose
        // messages are held by sync barriers.
        return Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(looper) : new Handler(looper);
    }
}
