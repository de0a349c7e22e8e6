package unnamed;

/** An entry LambdaCoroutine's lookup found, by id. */
public final class Found {
    /**
     * The found entry's id, as the lookup reports it.
     */
    public final String key;

    public Found(String key) {
        this.key = key;
    }
}
