/*
 * An empty interface with no methods for implementers to provide.
 */
package hooks;

public interface ViewHook {
}
