package unnamed;

import kotlin.reflect.KClass;

/**
 * A Kotlin class reference (kotlin.jvm.internal.Reflection.getOrCreateKotlinClass) with the
 * accessors the files call.
 */
public final class Reflection {
    public final KClass kotlinClass;

    private Reflection(KClass kotlinClass) {
        this.kotlinClass = kotlinClass;
    }

    /**
     * Each call makes a new wrapper, so compare kotlinClass rather than the wrappers.
     */
    public static Reflection classOf(Class type) {
        return new Reflection(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type));
    }

    /** The class's qualified name, or null for local and anonymous classes. */
    public String qualifiedName() {
        return this.kotlinClass.getQualifiedName();
    }
}
