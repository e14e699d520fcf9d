/*
 * Base class for traffic-query listeners; its hooks are empty until a subclass overrides them. A
 * static pair writes an entity as JSON under one key of the TrafficConfig prefs and reads it back.
 * The default onSuccess only persists the entity, so a subclass that overrides it must call super
 * to keep the store current. onUsage works out used as total minus rest before calling the two
 * hooks.
 */
package unnamed;

import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the result of a traffic package query. The latest result is kept in the "traffic_config"
 * store, so PackageRestCache can read it back. onUsage hands the figures on to onProgress (rest,
 * total) and onTrafficUpdate (total, used).
 */
public abstract class TrafficResultCallback {
    private static final String KEY_REST_INFO = "traffic_rest_info";

    /**
     * Stores the query result as JSON. The detail rows are not kept.
     */
    public static void saveRestInfo(CellularPackageRestInfoEntity entity) {
        if (entity == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("queryCode", entity.queryCode);
            json.put("msg", entity.msg);
            json.put("phone", entity.phone);
            json.put("queryDate", entity.queryDate);
            json.put("total", entity.total);
            json.put("used", entity.used);
            json.put("rest", entity.rest);
            json.put("usedDailyHistory", entity.usedDailyHistory);
        } catch (JSONException e) {
            e.printStackTrace();
            // When a put fails nothing is written, so the previously saved value stays in place.
            return;
        }
        // getInstance is called only for its effect; its return value is discarded and the static
        // prefs field is used directly.
        TrafficConfig.getInstance();
        TrafficConfig.prefs.put(KEY_REST_INFO, json.toString());
    }

    /**
     * A new entity read from the store on every call, or null when nothing was stored.
     */
    public static CellularPackageRestInfoEntity getLatestRestInfo() {
        TrafficConfig.getInstance();
        // With an empty default, a missing key makes this method return null without parsing.
        String stored = TrafficConfig.prefs.get(KEY_REST_INFO, "");
        if (stored == null || stored.length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            CellularPackageRestInfoEntity entity = new CellularPackageRestInfoEntity();
            entity.queryCode = json.optInt("queryCode");
            // put with a null value removes the key, so a null msg or phone is left out when
            // saved, and the null fallback restores it as null; missing numbers read back as 0.
            entity.msg = json.optString("msg", null);
            entity.phone = json.optString("phone", null);
            entity.queryDate = json.optLong("queryDate");
            entity.total = json.optLong("total");
            entity.used = json.optLong("used");
            entity.rest = json.optLong("rest");
            entity.usedDailyHistory = json.optLong("usedDailyHistory");
            return entity;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A parsed result. It is stored as the latest rest info.
     */
    public void onSuccess(CellularPackageRestInfoEntity entity) {
        saveRestInfo(entity);
    }

    /**
     * Total and remaining traffic of a finished query.
     */
    public void onUsage(long total, long rest) {
        // Example: total 1000 and rest 300 give onProgress(300, 1000) and onTrafficUpdate(1000,
        // 700).
        onProgress(rest, total);
        onTrafficUpdate(total, total - rest);
    }

    public void onProgress(long rest, long total) {
    }

    public void onTrafficUpdate(long total, long used) {
    }

    public void onError(Throwable e) {
    }
}
