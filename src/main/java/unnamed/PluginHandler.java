/*
 * A named plugin that callers invoke with a tag and arguments.
 */
package unnamed;

public interface PluginHandler {
    String getName();

    Object invoke(String TAG, Object... params);
}
