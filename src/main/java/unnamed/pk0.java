package unnamed;

/** The switch table that UpdateCheckContent's colour choices index by ch's ordinal. */
public final class pk0 {
    public static final int[] $SwitchMap$unnamed$ch = {0, 1, 2, 3};

    private pk0() {
    }
}
