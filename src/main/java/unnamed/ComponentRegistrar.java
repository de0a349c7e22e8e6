/*
 * Contract for an object that lists its components and can build a component from an Android
 * Context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface ComponentRegistrar {
    List getComponents();

    Object createComponent(Context context);
}
