/*
 * Builds one shared ComposableLambda around DefaultContent.instance once, when the class
 * initializes.
 */
package unnamed;

public abstract class Defaults {
    public static final ComposableLambda defaultOptions;

    static {
        DefaultContent content = DefaultContent.instance;
        defaultOptions = new ComposableLambda(210148896, false, content);
    }
}
