/*
 * Runs a block at a priority, scales a float and reports emptiness; implementers are interactive
 * and clippable unless they override.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface MotionSource {
   Object measure(MutatePriority priority, Function2 block, ContinuationDelegate continuation);

   float applyScale(float scaleY);

   default boolean isInteractive() {
      return true;
   }

   default boolean isClippable() {
      return true;
   }

   boolean isEmpty();
}
