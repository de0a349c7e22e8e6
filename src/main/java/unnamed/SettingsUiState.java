package unnamed;

/**
 * What the rules screen shows of the view model: the stored settings (null until loaded), whether
 * a load or save runs, how many loads and saves have finished, and whether the last save failed.
 */
public final class SettingsUiState {
    public final SyncScope settings;
    public final boolean busy;
    /**
     * Both generations only rise. A screen can see that a load or save finished even when the
     * settings are equal.
     */
    public final int loadGeneration;
    public final int saveGeneration;
    public final boolean dirty;

    public SettingsUiState(SyncScope settings, boolean busy, int loadGeneration, int saveGeneration, boolean dirty) {
        this.settings = settings;
        this.busy = busy;
        this.loadGeneration = loadGeneration;
        this.saveGeneration = saveGeneration;
        this.dirty = dirty;
    }
}
