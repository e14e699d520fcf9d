/*
 * Reads the install channel from the app's manifest metadata and moves the user from the welcome
 * screen to the guide activity. The welcome fragment also uses it as its data binder.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.home.main.unicom_ln.guide.presenter.ChangeSkinActivity;

public final class AppLauncher implements DataBinder {
    /**
     * The result starts as "PingTai". If the metadata bundle is absent, or the lookup throws after
     * logging its stack trace, that value is returned. If a bundle exists but has no "Channel"
     * string, the null is replaced by the same fallback.
     */
    public static String getChannel(Context context) {
        String baseContent = "PingTai";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo.metaData!=null){
                baseContent=appInfo.metaData.getString("Channel");
            }
            if(baseContent!=null){
                return baseContent;
            }else {
                return "PingTai";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return baseContent;
    }
    public static void startGuide(FragmentActivity fragmentActivity) {
        fragmentActivity.startActivity(new Intent(fragmentActivity, ChangeSkinActivity.class));
        // Finishing the caller takes the welcome screen off the back stack, so Back from the guide
        // does not return here.
        fragmentActivity.finish();
    }
}
