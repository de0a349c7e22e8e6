/*
 * Caches the JVM's available processor count once, at class initialisation.
 */
package unnamed;

public abstract class CpuCount {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
