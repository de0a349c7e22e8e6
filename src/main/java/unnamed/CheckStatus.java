package unnamed;

/**
 * State of the check buttons: checking while the environment check runs, finishing while the
 * rules list loads after it passed, modified while rule changes are unsaved.
 */
public final class CheckStatus {
    public final boolean checking;
    public final boolean finishing;
    public final boolean modified;

    /**
     * The flags are independent. Nothing here keeps checking and finishing from both being true.
     */
    public CheckStatus(boolean checking, boolean finishing, boolean modified) {
        this.checking = checking;
        this.finishing = finishing;
        this.modified = modified;
    }
}
