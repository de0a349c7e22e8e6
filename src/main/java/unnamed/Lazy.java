package unnamed;

/**
 * Kotlin's Lazy under the name the files use.
 */
public interface Lazy extends kotlin.Lazy {
}
