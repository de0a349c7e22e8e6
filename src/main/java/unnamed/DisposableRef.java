package unnamed;

/**
 * kotlinx.coroutines.DisposableHandle under the name the files use.
 */
public interface DisposableRef extends kotlinx.coroutines.DisposableHandle {
}
