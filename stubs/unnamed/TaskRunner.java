// Stand-in for a holder of library statics (Compose runtime and kotlin intrinsics), and of
// material and foundation UI statics that forward to the UI stand-in.
package unnamed;

public final class TaskRunner {
    private TaskRunner() {
    }

    /** Animatable(initial): the app's AnimatedValue. */
    public static AnimatedValue of(Object initial) {
        return new AnimatedValue(initial);
    }

    /** Remembers a ComposableLambda for block under key, updating its block on recomposition. */
    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        Object value = composer.rememberedValue();
        if (value == Composer.Empty) {
            value = new ComposableLambda(key, true, block);
            composer.updateRememberedValue(value);
        } else {
            ((ComposableLambda) value).update(block);
        }
        return (ComposableLambda) value;
    }

    public static boolean areEqual(Object a, Object b) {
        return kotlin.jvm.internal.Intrinsics.areEqual(a, b);
    }

    public static void throwUninitialized(String name) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    // UI statics, forwarding to the UI stand-in
    public static Modifier padding(ChainableModifier m, float start, float top, float end, float bottom, int mask) {
        return ModifierImpl.padding(m, start, top, end, bottom, mask);
    }

    public static void section(Object modifier, Object content, Composer composer, int changed) {
        Widgets.surface(composer, (ChainableModifier) modifier, 0L, 16.0f, 0.0f, content);
    }

    public static Modifier withLayer(ChainableModifier m, kotlin.jvm.functions.Function1 block) {
        return ModifierImpl.layer(m, 1.0f, block);
    }

    /** Runs one queued node task with its step (SequentialTaskRunner). */
    public static void run(Task task, TaskStep step) {
        task.run(step);
    }
}
