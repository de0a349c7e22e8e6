package unnamed;

/** Text colours of a settings row's line: enabled and disabled. */
public final class xb {
    public final long color;
    public final long disabledColor;

    public xb(long color, long disabledColor) {
        this.color = color;
        this.disabledColor = disabledColor;
    }
}
