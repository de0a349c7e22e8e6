package unnamed;

import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreKt;

/**
 * A kotlinx Semaphore. LambdaWrapper kind 7 is its cancellation path: a permit acquired for a
 * coroutine that was cancelled before resuming is released again.
 */
public final class PermitPool {
    public final Semaphore semaphore;

    public PermitPool(int permits) {
        // Starts with no permits acquired. kotlinx requires at least one permit, or construction
        // throws.
        this.semaphore = SemaphoreKt.Semaphore(permits, 0);
    }

    public void releasePermit() {
        // Releasing more permits than were acquired makes kotlinx throw IllegalStateException.
        this.semaphore.release();
    }
}
