/*
 * The contract AssetHelper drives: a name that keys the stored version, an optional before-update
 * step, and the update itself.
 */
package unnamed;

public interface AssetItem {
    String getAssetName();

    boolean shouldRunBeforeUpdate();

    boolean onBeforeUpdate();

    void onUpdate();
}
