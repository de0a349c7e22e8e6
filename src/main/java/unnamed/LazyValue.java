/*
 * Thread-safe lazy holder: the first getValue runs the initializer and publishes its result with a
 * compare-and-set on the volatile value field, so every caller sees the same instance even when
 * several threads race to compute it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LazyValue implements Lazy, Serializable {
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyValue.class, Object.class, "value");
    public volatile Function0 initializer;
    public volatile Object value;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
        // The UNINITIALIZED sentinel marks a value not yet computed, which lets null be a valid
        // stored result.
        this.value = Uninitialized.UNINITIALIZED;
    }

    @Override
    public final Object getValue() {
        Object obj = this.value;
        Uninitialized uninitialized = Uninitialized.UNINITIALIZED;
        if (obj == uninitialized) {
            Function0 produceFn = this.initializer;
            // A null initializer means another thread has already published and cleared it, so
            // value is read directly.
            if (produceFn != null) {
                Object initialized = produceFn.invoke();
                AtomicReferenceFieldUpdater updater = VALUE_UPDATER;
                // publish the computed value unless another thread already did
                do {
                    // Only the first successful compare-and-set publishes; clearing the
                    // initializer afterwards lets it and whatever it captures be collected.
                    if (updater.compareAndSet(this, uninitialized, initialized)) {
                        this.initializer = null;
                        return initialized;
                    }
                } while (updater.get(this) == uninitialized);
            }
            return this.value;
        }
        return obj;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != Uninitialized.UNINITIALIZED;
    }

    @Override
    public final String toString() {
        // Checks the sentinel first, so printing never triggers initialization.
        return this.value != Uninitialized.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
