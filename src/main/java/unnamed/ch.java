package unnamed;

/**
 * A reduced colour mode that a screen may provide through ok1.a; with one of them, switches take
 * muted colours. This app provides none, so rows keep their normal colours.
 */
public enum ch {
    NORMAL,
    MUTED,
    HIGH_CONTRAST,
    MONOCHROME
}
