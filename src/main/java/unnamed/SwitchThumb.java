package unnamed;

public final class SwitchThumb {
    /** The switch thumb's icon: the view stand-in's switch draws its own thumb, so it emits nothing. */
    public static final ComposableLambda icon = new ComposableLambda(-1300000001, false, new kotlin.jvm.functions.Function2() {
        @Override
        public Object invoke(Object composer, Object changed) {
            // Returns without touching the composer, so the thumb adds no groups or nodes.
            return kotlin.Unit.INSTANCE;
        }
    });

    private SwitchThumb() {
    }
}
