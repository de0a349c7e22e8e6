// Stand-in for material3's ButtonColors: content colour when enabled and when disabled (Compose colours).
package unnamed;

public final class ButtonColors {
    public final long content;
    public final long disabledContent;

    public ButtonColors(long content, long disabledContent) {
        this.content = content;
        this.disabledContent = disabledContent;
    }
}
