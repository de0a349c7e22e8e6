package unnamed;

/** How a settings row reads to accessibility: kind 2 is a row that toggles a switch. */
public final class r11 {
    public final int kind;

    public r11(int kind) {
        this.kind = kind;
    }
}
