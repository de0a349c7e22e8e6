// Stand-in for Compose foundation's LazyItemScope: the receiver a lazy list gives each row's content.
package unnamed;

public final class ItemScope {
    public static final ItemScope INSTANCE = new ItemScope();

    private ItemScope() {
    }
}
