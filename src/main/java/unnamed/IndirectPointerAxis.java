/*
 * Value wrapper around an int axis code: instances with the same value are equal and share a hash,
 * so they work as map or set keys.
 */
package unnamed;

/**
 * Represents an axis ID for an indirect pointer device.
 */
public final class IndirectPointerAxis {

    public final int value;

    public IndirectPointerAxis(int value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        return obj instanceof IndirectPointerAxis && this.value == ((IndirectPointerAxis) obj).value;
    }

    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    public String toString() {
        return "IndirectPointerEventPrimaryDirectionalMotionAxis(value=" + this.value + ")";
    }
}
