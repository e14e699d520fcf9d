/*
 * Package-private shortcut to SkinManager's current skin proxy for a given context; it keeps
 * nothing between calls.
 */
package unnamed;

import android.content.Context;

import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * The current skin's resources, looked up by name.
 */
final class ResourceLoader {

    private ResourceLoader() {
    }

    static SkinProxy get(Context context) {
        return SkinManager.getCurrentSkin(context);
    }
}
