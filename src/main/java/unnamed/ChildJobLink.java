/*
 * A disposable link that exposes its parent job and can cancel with a cause.
 */
package unnamed;

public interface ChildJobLink extends DisposableRef {
    JobRef getParent();

    boolean cancelWithCause(Throwable cause);
}
