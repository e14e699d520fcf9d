/*
 * LayoutInflater for skin contexts that tries bare XML tag names against a short list of framework
 * packages before the default lookup. Prefixes are tried in order through createView, and a
 * ClassNotFoundException moves on to the next. Only when all fail does the base onCreateView take
 * over. cloneInContext keeps this subclass, so cloned inflaters resolve tags the same way.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

final class SkinLayoutInflater extends LayoutInflater {
    /**
     * Order matters: a tag such as TextView is tried as android.widget first, then webkit, then
     * app.
     */
    private static final String[] widgetPackagePrefixes = {
            "android.widget.",
            "android.webkit.",
            "android.app."
    };

    protected SkinLayoutInflater(Context context) {
        super(context);
    }

    private SkinLayoutInflater(LayoutInflater original, Context newContext) {
        super(original, newContext);
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new unnamed.SkinLayoutInflater(this, newContext);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        for (String prefix : widgetPackagePrefixes) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    return view;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The base lookup prefixes the name with android.view.
        return super.onCreateView(name, attrs);
    }
}
