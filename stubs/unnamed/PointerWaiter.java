// Stand-in helper: the result of kotlinx's CancellableContinuationImpl (internal to Kotlin callers) for the
// pointer handler coroutine's waits (PointerStubs.kt).
package unnamed;

final class PointerWaiter {
    static Object result(CancellableWaiter waiter) {
        return waiter.getResult();
    }
}
