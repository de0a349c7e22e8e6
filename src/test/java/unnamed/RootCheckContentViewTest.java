/*
 * Composes two RootCheckContent items, variants 1 and 0, in a column from a fixed RootCheckState
 * and checks that four expected texts appear as TextViews in the view tree. It then draws the root
 * view into a white ARGB bitmap using native graphics, writes it as a PNG under target, and counts
 * dark pixels to show that text was painted, not only laid out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import static unnamed.Screens.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app's RootCheckContent shown through the UI stand-in, and a screenshot of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RootCheckContentViewTest {
    @Test
    public void rootCheckHeaderAndSectionShowTheirTexts() throws Exception {
        RootCheckState state = new RootCheckState(false, true, true, "已授权", false, "未就绪");
        BaseActivity activity = show((c, changed) -> {
            Widgets.column((Composer) c, EmptyModifier.INSTANCE, 0.0f, (Function3) (scope, composer, flags) -> {
                new RootCheckContent(state, 1).invoke(scope, composer, 0);
                new RootCheckContent(state, 0).invoke(scope, composer, 0);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // find throws AssertionError when no TextView has exactly this text, so each call acts as
        // an assertion.
        find(activity, TextView.class, "文本选择菜单");
        find(activity, TextView.class, "运行环境未就绪");
        find(activity, TextView.class, "运行环境");
        find(activity, TextView.class, "Root 授权");

        View root = activity.contentHost.root.view;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Starting from white means any dark pixel counted below was painted by draw.
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        File png = new File("target/ui-stand-in.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int dark = 0;
        // Samples every second pixel in each direction; the low byte of an ARGB pixel is blue, and
        // a value under 128 counts as dark, so more than 50 dark samples show drawn content.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if ((bitmap.getPixel(x, y) & 0xFF) < 128) dark++;
            }
        }
        assertTrue("the screenshot shows text", png.length() > 0 && dark > 50);
    }

}
