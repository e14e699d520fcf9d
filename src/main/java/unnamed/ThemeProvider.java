/*
 * Supplies the shared theme that host-fallback skin wrappers use.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Theme资源
 */

public interface ThemeProvider {
    Resources.Theme getTheme();
}
