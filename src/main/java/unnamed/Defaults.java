package unnamed;

public abstract class Defaults {
    public static final ContentLambda defaultOptions;

    static {
        DefaultContent advice = DefaultContent.instance;
        // Built once during class initialization and shared by every reader of defaultOptions.
        ContentLambda options = new ContentLambda(210148896, false, advice);
        Object obj = options;
        defaultOptions = (ContentLambda)obj;
    }
}
