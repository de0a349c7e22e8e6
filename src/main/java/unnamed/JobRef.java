package unnamed;

/**
 * kotlinx.coroutines.Job under the name ChildJobLink uses.
 */
public interface JobRef extends kotlinx.coroutines.Job {
}
