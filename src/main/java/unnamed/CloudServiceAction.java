/*
 * Plugin handler named "cloud". For the cloud_service method it opens AddServiceActivity from an
 * activity the caller supplies, passing the given list as a serializable extra. Every call returns
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.module.addservice.presenter.AddServiceActivity;

import java.io.Serializable;
import java.util.List;

public final class CloudServiceAction implements PluginHandler {

    @Override
    public final String getName() {
        return "cloud";
    }

    @Override
    public final Object invoke(String methodName, Object... params) {
        if (methodName.equals("cloud_service")) {
            // params must hold the list first and the launching Activity second. The list must
            // also be Serializable, or the cast at the bundle step fails.
            List list = (List) params[0];
            Activity activity = (Activity) params[1];
            Intent intent = new Intent(AppHolder.getContext(), AddServiceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("addservicelist", (Serializable) list);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        return null;
    }

}
