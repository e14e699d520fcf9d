package unnamed;

/**
 * The generic Task callback under the name its callers use.
 */
public interface TaskCallback3<V> extends TaskCallback<V> {
}
