package unnamed;

/** The lookup found no entry. */
public final class NotFound {
    /**
     * The only instance, since the constructor is private, so comparing by identity is enough.
     */
    public static final NotFound INSTANCE = new NotFound();

    private NotFound() {
    }
}
