package unnamed;

/**
 * A reference to an extension property (kotlin.jvm.internal.MutablePropertyReference1Impl).
 */
public class PropertyRef extends kotlin.jvm.internal.MutablePropertyReference1Impl {
    /**
     * Every argument is passed unchanged to the Kotlin base class.
     */
    public PropertyRef(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
