package unnamed;

/**
 * Value type for four int insets in left, top, right, bottom order.
 */
public final class InsetsValues {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsValues(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof InsetsValues)) {
                return false;
            }
            InsetsValues insetsValues = (InsetsValues) obj;
            if (this.left != insetsValues.left || this.top != insetsValues.top || this.right != insetsValues.right || this.bottom != insetsValues.bottom) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based combination. For example, (1,2,3,4) hashes to ((1*31+2)*31+3)*31+4 =
        // 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        StringBuilder l = new StringBuilder("InsetsValues(left=");
        l.append(this.left);
        l.append(", top=");
        l.append(this.top);
        l.append(", right=");
        l.append(this.right);
        l.append(", bottom=");
        return DataClassUtils.appendLast(l, this.bottom, ')');
    }
}
