package unnamed;

public final class AssetHelper {
    private static Preferences assetStore = new Preferences(AppHolder.getContext(), "asset_helper");

    public static void processAsset(AssetItem assetItem) {
        boolean z = false;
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
        boolean prepared = true;
        if (assetItem.shouldRunBeforeUpdate()) {
            prepared = assetItem.onBeforeUpdate();
        }
        assetItem.onUpdate();
        // A failed pre-update step stores no version, so the next start tries it again.
        if (prepared) {
            assetStore.putString(assetName, ProviderRegistry.getClientInfo().getVersion());
        }
    }
}
