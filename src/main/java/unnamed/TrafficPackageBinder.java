/*
 * Feeds cellular package usage to a HomeView. loadCellularPackage shows only cached data.
 * loadTrafficDetail posts a detail request for the own number with HomeTrafficDetailCallback.
 * loadPackageInfo chooses between an SMS traffic query and an HTTP request, depending on whether a
 * query number and code are stored. The callbacks it creates receive this binder, and
 * requestCallback holds the latest SMS query callback.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrafficPackageBinder implements DataBinder {
    public TrafficResultCallback requestCallback;

    public String errorMessage;

    public final void loadTrafficDetail(final HomeView view) {
        final String appKey = HeartPreferences.getInstance().getSelfPhone();
        final boolean getDetail = true;
        String param = SmsTrafficHelper.buildSmsParseRequest(appKey, getDetail, null);
        Logger2.debug("nemo", "getTrafficDetail=======" + HeartPreferences.getInstance().getSelfPhone());
        Callback trafficCallback = new HomeTrafficDetailCallback(this, view);

        HttpClientHelper.postJson(param, trafficCallback, null);
    }

    public static void requireLogin(final Activity activity) {
        // The login flow starts only when the user is not logged in; otherwise the method returns
        // without action.
        boolean isLoggedIn = SafeModeHelper.isLoggedIn();
        if (isLoggedIn) {
            return;
        }

        SafeModeHelper.startLogin(activity);
    }

    public static void loadCellularPackage(final HomeView view) {
        // 基本判断
        if (view == null) {
            return;
        } else if (HeartPreferences.getInstance().hasValidSelfPhone()) {
            // 读取本机号码缓存的套餐信息
            try {
                String appKey = HeartPreferences.getInstance().getSelfPhone();
                String packInfo = PackageRestCache.getCacheValue(appKey);

                // 数据有效性判断
                if (!TextUtils.isEmpty(packInfo)) {
                    JSONObject json = new JSONObject(packInfo);
                    CellularPackageRestInfoEntity entity = CellularResponseParser.parseRestInfo(json);
                    boolean viewExist = false;

                    // 更新显示
                    if ((entity != null) && (view != null)) {
                        // Code 404 shows an empty 0/0 state. Any other code shows total minus
                        // used, so total 2048 and used 512 give 1536 of 2048.
                        int canUpdate = 404;

                        if (entity.queryCode != canUpdate) {
                            viewExist = true;
                            long lastSnapReal = entity.total;
                            long checkStatusReal = lastSnapReal - entity.used;
                            lastSnapReal = checkStatusReal;
                            long padSupport = entity.total;

                            view.showTrafficUsage(lastSnapReal, padSupport, viewExist);
                        } else {
                            view.showTrafficUsage(0, 0, false);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CellularPackageRestInfoEntity entity = PackageRestCache.getPackageForPhone(PackageRestCache.getDisplayPhone());

            if (view != null) {
                if (entity != null) {
                    // This branch uses the entity's rest field as given rather than computing
                    // total minus used.
                    view.showTrafficUsage(entity.rest, entity.total, true);
                } else {
                    view.showTrafficUsage(0, 0, false);
                }
            }
        }
    }

    public final void loadPackageInfo(final HomeView view, String userId) {
        if (view == null) {
            return;
        } else if (!TextUtils.isEmpty(AppSettings.getTrafficQueryNumber()) && !TextUtils.isEmpty(AppSettings.getTrafficQueryCode())) {
            this.requestCallback = new HomeTrafficProgressCallback(this, view);
            int timeoutInSeconds = -1;
            final int n = timeoutInSeconds;

            SmsTrafficHelper.querySmsTraffic(view.getAttachedContext(), userId, requestCallback, n);
        } else {
            String verifyCode = SmsTrafficHelper.buildPhoneRequest(userId);
            QueryCodeCallback callback = new QueryCodeCallback(this, view, userId);

            HttpHelper.requestJson(verifyCode, callback);
        }
    }
}
