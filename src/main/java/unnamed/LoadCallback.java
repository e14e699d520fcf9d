package unnamed;

/**
 * Callback of an AsyncLoadTask: the generic Task callback under the name its callers use.
 */
public interface LoadCallback<V> extends TaskCallback<V> {
}
