// Stand-in for Compose's ContentDataType (autofill): 2 is toggle.
package unnamed;

public final class DataType {
    public final int value;

    public DataType(int value) {
        this.value = value;
    }
}
