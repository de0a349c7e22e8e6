package unnamed;

public abstract class LocalDefaults {
    public static final LocalKey defaultLocal;

    static {
        // Created once at class load; every reader shares this single instance.
        DefaultLambda defaultLambda = new DefaultLambda(5);
        defaultLocal = new LocalKey(defaultLambda);
    }
}
