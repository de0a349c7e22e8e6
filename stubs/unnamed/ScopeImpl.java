// Stand-in for the receivers of Compose content lambdas (ColumnScope, RowScope, BoxScope): one object the
// column, row, box, card and section calls pass to their content.
package unnamed;

public final class ScopeImpl {
}
