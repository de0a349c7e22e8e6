/*
 * Maps a pointer host to the pointer icon value it should show.
 */
package unnamed;

public interface PointerIconResolver {
	PointerIconValue resolve(PointerHost pointerHost);

	@Override
	int hashCode();
}
