package unnamed;

public abstract class LocalDefaults {
    public static final id1 defaultLocal;

    static {
        // Created once at class load; every reader shares this single instance.
        sa sa = new sa(5);
        defaultLocal = new id1(sa);
    }
}
