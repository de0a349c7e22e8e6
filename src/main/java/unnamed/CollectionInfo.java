/*
 * Immutable value holding a row count and a column count, and equality, hashing and text all use
 * exactly those two ints. hashCode uses the 31-multiplier pattern: rowCount 2 and columnCount 3
 * give 2*31+3 = 65, while the swapped pair (3, 2) gives 95, so equal pairs always hash alike.
 */
package unnamed;

public final class CollectionInfo {
    public final int rowCount;
    public final int columnCount;

    public CollectionInfo(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof CollectionInfo))
            return false;
        CollectionInfo collectionInfo = (CollectionInfo) object;
        if (this.rowCount != collectionInfo.rowCount)
            return false;
        if (this.columnCount != collectionInfo.columnCount)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int n;
        n = Integer.hashCode(this.rowCount);
        n *= 31;
        n += Integer.hashCode(this.columnCount);
        return n;
    }

    @Override
    public final String toString() {
        return "CollectionInfo(rowCount=" + this.rowCount + ", columnCount="
                + this.columnCount + ")";
    }
}
