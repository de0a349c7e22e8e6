/*
 * Static reads of the given application's resources at call time: its configuration, its display
 * metrics, and the density factor held in those metrics.
 */
package unnamed;

import android.app.Application;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Reads of the device's window and display through the application. */
public final class Platform {
    private Platform() {
    }

    public static Configuration windowInfo(Application application) {
        return application.getResources().getConfiguration();
    }

    public static DisplayMetrics displayInfo(Application application) {
        return application.getResources().getDisplayMetrics();
    }

    /**
     * Density scales dp to pixels, so 2.75 means 100 dp is drawn as 275 px.
     */
    public static float density(Application application) {
        return application.getResources().getDisplayMetrics().density;
    }
}
