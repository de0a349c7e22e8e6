// Stand-in for a registry of back handlers that handles a finished back gesture itself.
package unnamed;

public interface HandlerRegistry {
    void handle(BackHandlerInfo info);
}
