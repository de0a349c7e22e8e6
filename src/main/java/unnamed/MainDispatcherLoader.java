/*
 * Builds the main-thread coroutine dispatcher once, when the class initializes. It reads a system
 * property, then takes factories from a fixed one-element list instead of a service lookup. It
 * raises an error if no factory is found. Otherwise it wraps a handler for the main Looper in a
 * LooperDispatcher and raises an error when Looper.getMainLooper returns null.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final LooperDispatcher mainDispatcher;

    static {
        int processorCount = CpuCount.processorCount;
        String property = null;
        // A SecurityException from the property lookup is swallowed, leaving property null.
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new DispatcherFactory()).iterator();
        } catch (Throwable e) {
            // Any failure while building the factory list is rethrown as
            // ServiceConfigurationError, keeping the original as the cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        iterator.getClass();
        IteratorSequence sequence = new IteratorSequence(iterator);
        Iterator factories = Sequences.toList(new ConstrainedSequence(sequence)).iterator();
        // The first factory is chosen; any later ones are only checked for null through getClass.
        DispatcherFactory mainDispatcherFactory = factories.hasNext() ? (DispatcherFactory) factories.next() : null;
        if (factories.hasNext()) {
            mainDispatcherFactory.getClass();
            while (factories.hasNext()) {
                DispatcherFactory next = (DispatcherFactory) factories.next();
                next.getClass();
            }
        }
        if (mainDispatcherFactory == null) {
            ErrorReporter.raise("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            throw null;
        }
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            mainDispatcher = new LooperDispatcher(HandlerFactory.createAsync(mainLooper));
        } else {
            ErrorReporter.raise("The main looper is not available");
            throw null;
        }
    }
}
