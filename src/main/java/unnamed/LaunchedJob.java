package unnamed;

import kotlinx.coroutines.Job;

/**
 * The job of a coroutine started by CoroutineUtils.launch.
 */
public final class LaunchedJob extends JobBase {
    /**
     * Adds nothing to JobBase.
     */
    public LaunchedJob(Job job) {
        super(job);
    }
}
