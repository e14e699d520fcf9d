package unnamed;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the traffic detail response: compares it with the cached copy, refreshes the cache, and
 * updates the home view.
 */
final class HomeTrafficDetailCallback implements Callback {

    final HomeView view;

    final TrafficPackageBinder outer;

    /**
     * A response that parses to no entity is ignored, leaving cache and view as they are.
     */
    @Override
    public final void onSuccess2(Object object) {
        JSONObject json = (JSONObject)object;
        Logger2.debug("nemo", "getTrafficDetail==success=======" + json.toString());
        CellularPackageRestInfoEntity entity = CellularResponseParser.parseRestInfo(json);

        if (entity != null) {
        String packInfo = PackageRestCache.getCacheValue(HeartPreferences.getInstance().getSelfPhone());
        Logger2.debug("nemo", "getTrafficDetail==cache=======" + packInfo);

        if (!TextUtils.isEmpty(packInfo)) {
                try {
                    JSONObject cache = new JSONObject(packInfo);
                    CellularPackageRestInfoEntity cacheEntity = CellularResponseParser.parseRestInfo(cache);

                    // 与缓存一致时只刷新更新时间
                    if (cacheEntity != null && cacheEntity.total == entity.total && cacheEntity.used == entity.used) {
                        // When total and used match the cache and the code is not 404, only the
                        // update time is refreshed and updating stops. The cache is not rewritten.
                        if (entity.queryCode != 404) {
                        if (this.view != null) {
                            String labelTimeFormat = this.view.getProxy().getFormattedString("home_main_v3_update_time", new Object[]{DateFormatUtil.format(DateFormatUtil.Format.MM_dd_HH_mm, System.currentTimeMillis())});
                            this.view.trafficUpdateTime.setText(labelTimeFormat);
                            this.view.setUpdating(false);

                            }
                            // Returns even without a view, so the cache stays untouched.
                            return;
                        }

                    }

                } catch (JSONException e) {
                    // A broken cache entry falls through and is overwritten with the new response
                    // below.
                    e.printStackTrace();
                }

            }

            // A response that differs from the cache, or that carries 404, replaces the cached
            // entry for the own phone.
            PackageRestCache.putCacheValue(HeartPreferences.getInstance().getSelfPhone(), json.toString());

            // For 404, shows the response msg in a long snackbar, or the not-supported text when
            // msg is empty.
            if (entity.queryCode == 404) {
                if (this.view != null) {
                    String viewMessage = entity.msg;
                    String labelTimeFormat = this.view.getProxy().getFormattedString("home_main_v3_update_time", new Object[]{DateFormatUtil.format(DateFormatUtil.Format.MM_dd_HH_mm, System.currentTimeMillis())});
                    this.view.trafficUpdateTime.setText(labelTimeFormat);
                    this.view.setUpdating(false);

                    if (TextUtils.isEmpty(viewMessage)) {
                        viewMessage = this.view.getProxy().getString("home_main_v3_not_support");
                    }
                    Snackbar.make(this.view.get(this.view.getProxy().getIdentifier("layout_bottom")), viewMessage,
                            Snackbar.LENGTH_LONG).show();
                }
            } else {
                if (this.view != null) {
                    this.view.showTrafficUsage(entity.rest, entity.total, true);
                }
            }
        }


    }

    /**
     * Only marks the update as failed; the cache is not changed.
     */
    @Override
    public final void onError(final Throwable ex) {

       if(view != null){
           this.view.showUpdateFailed();
       }
    }

    HomeTrafficDetailCallback(final TrafficPackageBinder outer, final HomeView view) {
        super();
        this.outer = outer;
        this.view = view;
    }
}
