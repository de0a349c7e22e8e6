/*
 * Checks that Robolectric runs with the app's own manifest: the package info for the running
 * package must report its name and version 1.0.0.
 */
package io.github.selectionmenucontrol;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void appRunsWithItsOwnManifest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        assertEquals("io.github.selectionmenucontrol", info.packageName);
        // Other tests rely on this version: the about text shows 1.0.0 and tag v1.0.0 counts as up
        // to date.
        assertEquals("1.0.0", info.versionName);
    }
}
