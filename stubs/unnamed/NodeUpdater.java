// Stand-in: the app's other name of Compose's Updater (see UpdaterOps).
package unnamed;

public final class NodeUpdater extends UpdaterOps {
}
