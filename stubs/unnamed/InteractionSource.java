// Stand-in: the app's other name of Compose's MutableInteractionSource (see InteractionSourceRef).
package unnamed;

public class InteractionSource extends InteractionSourceRef {
}
