/*
 * Wraps a coroutine Job so Java code can hold it and cancel it with a given cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/**
 * A handle on a running kotlinx.coroutines.Job.
 */
public class JobBase {
    public final Job job;

    public JobBase(Job job) {
        this.job = job;
    }

    public final void cancel(CancellationException cause) {
        this.job.cancel(cause);
    }
}
