// Stand-in for the composition local of the typography (a real static local, through LocalKey).
package unnamed;

public final class LocalsHolder {
    public static final LocalKey textStyles = new LocalKey(() -> TextStyles.DEFAULT);

    private LocalsHolder() {
    }
}
