package unnamed;

/**
 * A reduced colour mode that a screen may provide through ColorModeLocals.colorMode; with one of
 * them, switches take muted colours. This app provides none, so rows keep their normal colours.
 */
public enum ColorMode {
    /**
     * Only the ordinal is used, through ColorModeCases. Reordering these constants changes that
     * mapping.
     */
    NORMAL,
    MUTED,
    HIGH_CONTRAST,
    MONOCHROME
}
