/*
 * Pointer icon value that wraps one integer type and compares, hashes and prints by that type
 * alone.
 */
package unnamed;

/**
 * Pointer icon identified by an Android pointer type.
 */
public final class AndroidPointerIcon implements PointerIcon {
	public final int type;

	public AndroidPointerIcon(int type) {
		this.type = type;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		// Exact class match, not instanceof, so a subclass or null never equals an icon; the type
		// alone then decides.
		Class otherClass = other != null ? other.getClass() : null;
		if (!AndroidPointerIcon.class.equals(otherClass))
			return false;
		AndroidPointerIcon icon = (AndroidPointerIcon) other;
		return this.type == icon.type;
	}

	@Override
	public final int hashCode() {
		return this.type;
	}

	@Override
	public final String toString() {
		return StringBuilders.appendAndBuild(new StringBuilder("AndroidPointerIcon(type="), type, ')');
	}
}
