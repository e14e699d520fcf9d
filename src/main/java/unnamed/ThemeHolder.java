/*
 * Captures a context's theme once at construction and returns that same object on every call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * 持有应用的Theme
 */
public final class ThemeHolder implements ThemeProvider {
    private Context context;
    private Resources.Theme theme;

    public ThemeHolder(Context context) {
        this.context = context;

        theme = context.getTheme();
    }

    @Override
    public Resources.Theme getTheme() {
        return theme;
    }
}
