package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AnalyticsTracker {
    void resumePage(Activity activity, String pageName);

    void pausePage(Activity activity, String pageName);

    void startPage(String pageName);

    void endPage(String pageName);

    void trackEvent(Context context, String event);
}
