/*
 * Holds the eight colours a switch row is drawn with, each set once by the constructor and read
 * through public final fields.
 */
package unnamed;

/** The colours of the auto-check switch. */
public final class SwitchColors {
    /**
     * Each value is kept as the long the caller passed; nothing here checks or converts it, so
     * callers must already pass colours in the packed form the drawing code reads.
     */
    public final long iconColor;
    public final long containerColor;
    public final long labelColor;
    public final long checkedThumbColor;
    public final long checkedTrackColor;
    public final long uncheckedThumbColor;
    public final long uncheckedTrackColor;
    public final long uncheckedBorderColor;

    /**
     * Arguments go to fields in declaration order, all of type long, so swapping two arguments at
     * a call site still compiles and silently swaps the colours.
     */
    public SwitchColors(long iconColor, long containerColor, long labelColor, long checkedThumbColor, long checkedTrackColor,
               long uncheckedThumbColor, long uncheckedTrackColor, long uncheckedBorderColor) {
        this.iconColor = iconColor;
        this.containerColor = containerColor;
        this.labelColor = labelColor;
        this.checkedThumbColor = checkedThumbColor;
        this.checkedTrackColor = checkedTrackColor;
        this.uncheckedThumbColor = uncheckedThumbColor;
        this.uncheckedTrackColor = uncheckedTrackColor;
        this.uncheckedBorderColor = uncheckedBorderColor;
    }
}
