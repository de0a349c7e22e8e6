package unnamed;

public abstract class Defaults {
    public static final ComposableLambda defaultOptions;

    static {
        DefaultContent advice = DefaultContent.instance;
        // Built once during class initialization and shared by every reader of defaultOptions.
        ComposableLambda options = new ComposableLambda(210148896, false, advice);
        Object obj = options;
        defaultOptions = (ComposableLambda)obj;
    }
}
