package unnamed;

public abstract class LocalDefaults {
    public static final LocalKey defaultLocal;

    static {
        // Created once at class load; every reader shares this single instance.
        sa sa = new sa(5);
        defaultLocal = new LocalKey(sa);
    }
}
