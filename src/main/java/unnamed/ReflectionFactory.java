package unnamed;

/**
 * kotlin.jvm.internal.ReflectionFactory under the name the files use.
 */
public class ReflectionFactory extends kotlin.jvm.internal.ReflectionFactory {
}
