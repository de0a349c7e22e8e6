package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * A kotlinx Mutex with its owner kept in a field. LambdaWrapper kind 6 is its cancellation path:
 * a lock acquired for a coroutine that was cancelled before resuming clears the owner and
 * releases the lock again.
 */
public final class OwnedLock {
    /**
     * Lets owner be read and set atomically; the name must match the volatile field below.
     */
    public static final AtomicReferenceFieldUpdater ownerUpdater = AtomicReferenceFieldUpdater.newUpdater(OwnedLock.class, Object.class, "owner");
    public volatile Object owner;
    public final Mutex mutex = MutexKt.Mutex(false);

    /** Releases the lock; a non-null owner must be the one holding it. */
    public void release(Object owner) {
        // Mutex.unlock throws IllegalStateException if the mutex is not locked, or if a non-null
        // owner is not the holder. The owner field is left as it is.
        this.mutex.unlock(owner);
    }
}
