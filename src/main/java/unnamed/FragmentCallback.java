/*
 * Skin-change callback that runs the onEvent hook and then onRefresh; both do nothing unless
 * overridden.
 */
package unnamed;

/**
 * Skin change observer kept by SkinManager. onSkinChanged hands the change to both hooks that
 * observers override: onEvent and onRefresh.
 */
public abstract class FragmentCallback {

    public void onSkinChanged() {
        onEvent();
        onRefresh();
    }

    public void onEvent() {
    }

    public void onRefresh() {
    }
}
