/*
 * Wraps Kotlin's Reflection.getOrCreateKotlinClass so Java code can get a KClass for any Java
 * class.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Kotlin class references (Reflection.getOrCreateKotlinClass).
 */
public final class ClassRefs {
    private ClassRefs() {
    }

    public static KClass of(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
