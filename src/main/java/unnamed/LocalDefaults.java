/*
 * Holds one shared LocalKey, built once from DefaultLambda(5).
 */
package unnamed;

public abstract class LocalDefaults {
    public static final LocalKey defaultLocal;

    static {
        defaultLocal = new LocalKey(new DefaultLambda(5));
    }
}
