package unnamed;

/**
 * Base of the collection helper classes (kotlin.collections' CollectionsKt facade parts).
 */
public abstract class CollectionHelpersBase {
}
