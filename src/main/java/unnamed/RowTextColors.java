package unnamed;

/** Text colours of a settings row's line: enabled and disabled. */
public final class RowTextColors {
    public final long color;
    public final long disabledColor;

    /**
     * Both colours are packed longs. disabledColor is not derived here.
     */
    public RowTextColors(long color, long disabledColor) {
        this.color = color;
        this.disabledColor = disabledColor;
    }
}
