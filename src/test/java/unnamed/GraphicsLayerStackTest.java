/*
 * ContextStackProvider gets one layer from a recording ContextSource, then flushStack runs twice.
 * The source must have created one layer and received exactly one back through setContext, which
 * releases it. The second flush therefore finds nothing left to return.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ContextStackProvider creates a layer through its graphics context and hands it back exactly once. */
@RunWith(RobolectricTestRunner.class)
public class GraphicsLayerStackTest {
    @Test
    public void layerIsCreatedAndReleasedOnce() {
        List<GraphicsLayer> created = new ArrayList<>();
        List<GraphicsLayer> released = new ArrayList<>();
        ContextStackProvider provider = new ContextStackProvider();
        provider.source = new ContextSource() {
            @Override public GraphicsLayer getContext() { GraphicsLayer layer = new GraphicsLayer(); created.add(layer); return layer; }
            @Override public void setContext(GraphicsLayer layer) { layer.release(); released.add(layer); }
        };

        GraphicsLayer layer = provider.getContext();
        provider.flushStack();
        // This second flush would show up as a second entry in released if the layer were handed
        // back twice.
        provider.flushStack();

        assertEquals(1, created.size());
        assertEquals(1, released.size());
        assertTrue(layer.released);
    }
}
