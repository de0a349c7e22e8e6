package unnamed;

/** The receiver of LambdaCoroutine's frame case; it carries nothing the case reads. */
public final class Frame {
}
