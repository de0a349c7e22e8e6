/*
 * Interface, extending ScopeHolder, for types that expose a Scope through getScope.
 */
package unnamed;

public interface ScopeOwner extends ScopeHolder {
    Scope getScope();
}
