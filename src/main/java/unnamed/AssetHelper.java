/*
 * Runs an AssetItem's update steps once per client version. The last version handled for each
 * asset name is kept in the asset_helper preferences.
 */
package unnamed;

public final class AssetHelper {
    private static Preferences assetStore = new Preferences(AppHolder.getContext(), "asset_helper");

    public static void processAsset(AssetItem assetItem) {
        boolean z = false;
        // The item must be non-null with a non-empty name. Checks rejects anything else before any
        // step runs.
        Checks.checkArgument(assetItem != null);
        String assetName = assetItem.getAssetName();
        if (assetName != null && assetName.length() > 0) {
            z = true;
        }
        Checks.checkArgument(z);
        // The pre-update step only runs when the stored version differs from the current one.
        if (assetStore.getString(assetName, "").equals(ProviderRegistry.getClientInfo().getVersion())) {
            assetItem.onUpdate();
            return;
        }
        if (assetItem.shouldRunBeforeUpdate()) {
            assetItem.onBeforeUpdate();
        }
        assetItem.onUpdate();
        // The version is recorded only after onUpdate returns, so if onUpdate throws, the
        // before-update step runs again on the next call. The boolean returned by onBeforeUpdate
        // is ignored.
        assetStore.putString(assetName, ProviderRegistry.getClientInfo().getVersion());
    }
}
