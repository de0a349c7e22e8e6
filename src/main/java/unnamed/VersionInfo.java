package unnamed;

/** The installed version: versionCode and versionName of src/main/AndroidManifest.xml. */
public final class VersionInfo {
    /**
     * Must match versionCode in the manifest.
     */
    public static final int code = 1;
    /**
     * UpdateVersions.installed starts from this, so it sets which tags count as newer. A change
     * needs a full rebuild because javac inlines compile-time constants.
     */
    public static final String name = "1.0.0";

    private VersionInfo() {
    }
}
