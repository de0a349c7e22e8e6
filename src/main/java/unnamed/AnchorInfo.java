/*
 * Immutable value that ties a direction and an int offset to a 64-bit selectable id, with
 * equality, hashing and printing defined over all three fields.
 */
package unnamed;

public final class AnchorInfo {
    public final Direction direction;
    public final int offset;
    public final long selectableId;

    public AnchorInfo(Direction direction, int offset, long selectableId) {
        this.direction = direction;
        this.offset = offset;
        this.selectableId = selectableId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AnchorInfo)) {
                return false;
            }
            AnchorInfo otherAnchor = (AnchorInfo) other;
            // Equal only when direction (compared by reference), offset and selectableId all
            // match; an object of any other type gives false.
            if (this.direction != otherAnchor.direction || this.offset != otherAnchor.offset || this.selectableId != otherAnchor.selectableId) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = DataClassUtils.hashInt(this.offset, this.direction.hashCode() * 31, 31);
        long id = this.selectableId;
        // Folds the long id into an int by XORing its high 32 bits onto its low 32, the same fold
        // Long.hashCode uses, and adds that to the hash of the other two fields.
        return hash + ((int) (id ^ (id >>> 32)));
    }

    @Override
    public final String toString() {
        return "AnchorInfo(direction=" + this.direction + ", offset=" + this.offset + ", selectableId=" + this.selectableId + ")";
    }
}
