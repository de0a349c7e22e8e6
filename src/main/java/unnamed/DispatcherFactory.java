package unnamed;

/**
 * The Main dispatcher factory that MainDispatcherLoader finds (kotlinx-coroutines-android's
 * AndroidDispatcherFactory); the loader builds the LooperDispatcher itself.
 */
public final class DispatcherFactory {
}
