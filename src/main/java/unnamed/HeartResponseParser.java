package unnamed;

import com.soldabex.safe.module.heartconnect.model.AppBigDataEntity;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static readers for server replies. Each one runs ResponseParser first and treats code 200 as
 * success.
 */
public final class HeartResponseParser {
    /**
     * Returns null on a non-200 code, a missing body, or a first element that is not an object.
     * Returns "" when status is absent.
     */
    public static String getStatus(JSONObject response) {
        ParsedResponse result = ResponseParser.parse(response);
        if (result.code == 200) {
            JSONArray body = result.messageBody;
            if (body != null) {
                JSONObject first = body.optJSONObject(0);
                if (first != null) {
                    return first.optString("status");
                }
            }
        }
        return null;
    }

    /**
     * Returns null on a non-200 code or a missing body, and an empty list for an empty body.
     * Entries that are not objects are skipped.
     */
    public static List<HeartEntity> getHeartList(JSONObject response) {
        ParsedResponse result = ResponseParser.parse(response);
        if (result.code == 200) {
            JSONArray body = result.messageBody;
            if (body != null) {
                List<HeartEntity> list = new ArrayList<HeartEntity>();
                for (int i = 0; i < body.length(); i++) {
                    JSONObject item = body.optJSONObject(i);
                    if (item != null) {
                        HeartEntity heart = new HeartEntity();
                        String status = item.optString("status");
                        heart.setStatus(status);
                        heart.setNumber(item.optString("phone"));
                        heart.setFollowPhone(item.optString("followPhone"));
                        heart.setFollowRole(item.optString("followRole"));
                        // Missing numbers default to 0 and missing booleans to false, through the
                        // opt readers.
                        heart.setConnectionTime(item.optLong("connectTime"));
                        heart.setItemType(3);
                        heart.setRegStatus(item.optBoolean("isLogin"));
                        heart.setStatus(status);
                        heart.setSwindleWarnState(item.optBoolean("swindleWarn"));
                        heart.setNetworkControllerState(item.optBoolean("networkController"));
                        heart.setLookPlaceState(item.optBoolean("lookPlace"));
                        heart.setLookFlowState(item.optBoolean("lookFlow"));
                        heart.setLookNetworkContentState(item.optBoolean("lookeNetworkContent"));
                        heart.group = item.optString("followGroup");
                        list.add(heart);
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Returns the first element that is an object, skipping others, or null if there is none.
     * Unlike getHeartList, isLogin is not read.
     */
    public static HeartEntity getFirstHeart(JSONObject response) {
        ParsedResponse result = ResponseParser.parse(response);
        if (result.code == 200) {
            JSONArray body = result.messageBody;
            if (body != null) {
                int i = 0;
                while (i < body.length()) {
                    JSONObject item = body.optJSONObject(i);
                    if (item == null) { i++; continue; }
                    HeartEntity heart = new HeartEntity();
                    heart.setStatus(item.optString("status"));
                    heart.setNumber(item.optString("phone"));
                    heart.setFollowPhone(item.optString("followPhone"));
                    heart.setFollowRole(item.optString("followRole"));
                    heart.setConnectionTime(item.optLong("connectTime"));
                    heart.setItemType(3);
                    heart.setSwindleWarnState(item.optBoolean("swindleWarn"));
                    heart.setNetworkControllerState(item.optBoolean("networkController"));
                    heart.setLookPlaceState(item.optBoolean("lookPlace"));
                    heart.setLookFlowState(item.optBoolean("lookFlow"));
                    heart.setLookNetworkContentState(item.optBoolean("lookeNetworkContent"));
                    heart.group = item.optString("followGroup");
                    return heart;
                }
            }
        }
        return null;
    }

    /**
     * On 200, this requires a body whose first element is an object. Otherwise it throws
     * NullPointerException or ClassCastException.
     */
    public static long getCreateTime(JSONObject response) {
        ParsedResponse result = ResponseParser.parse(response);
        if (result.code == 200) {
            JSONObject body = (JSONObject) result.messageBody.opt(0);
            // The scan number and code are stored in AppSettings before createDate is returned.
            AppSettings.setTrafficQueryNumber(body.optString("scanNumber"));
            AppSettings.setTrafficQueryCode(body.optString("scanSMS"));
            return body.optLong("createDate");
        }
        // A non-200 reply returns 0, the same value as a reply with createDate missing.
        return 0;
    }

    public static boolean isSuccess(JSONObject response) {
        return ResponseParser.parse(response).code == 200;
    }

    /**
     * Reads the body whatever the code. A null body or an element that is not an object throws.
     */
    public static List<AppBigDataEntity> getAppBigDataList(JSONObject response) {
        ParsedResponse result = ResponseParser.parse(response);
        JSONArray body = result.messageBody;
        List<AppBigDataEntity> list = new ArrayList<AppBigDataEntity>();
        for (int i = 0; i < body.length(); i++) {
            AppBigDataEntity entity = new AppBigDataEntity();
            JSONObject item = body.optJSONObject(i);
            entity.pkgName = item.optString("packageName");
            entity.flowStart = item.optLong("dayFlowScopeStart");
            entity.flowEnd = item.optLong("dayFlowScopeEnd");
            entity.flowPercent = item.optString("dayFlowPercent");
            list.add(entity);
        }
        return list;
    }

    /**
     * Returns an empty list on a non-200 code or a missing body, never null.
     */
    public static List<BannerEntity> getRuleList(JSONObject response) {
        ParsedResponse result = ResponseParser.parse(response);
        List<BannerEntity> list = new ArrayList<BannerEntity>();
        if (200 == result.code) {
            JSONArray body = result.messageBody;
            if (body == null) {
                return list;
            }
            for (int i = 0; i < body.length(); i++) {
                BannerEntity entity = new BannerEntity();
                JSONObject item = body.optJSONObject(i);
                entity.type = item.optInt("type");
                entity.imageUrl = item.optString("imageUrl");
                entity.clickUrl = item.optString("rule");
                // A missing or non-numeric sortNum throws NumberFormatException, so one bad entry
                // fails the whole list.
                entity.bannerId = Integer.parseInt(item.optString("sortNum"));
                list.add(entity);
            }
        }
        // The list is sorted with SPEED_COMPARATOR and then reversed, giving that comparator's
        // order backwards.
        Collections.sort(list, SpeedStats.SPEED_COMPARATOR);
        Collections.reverse(list);
        return list;
    }

    /**
     * Ignores the code. Returns true only when the first element is an object whose status is 1;
     * optInt also accepts "1".
     */
    public static boolean hasActiveStatus(JSONObject response) {
        ParsedResponse result = ResponseParser.parse(response);
        JSONArray body = result.messageBody;
        if (body != null && body.length() != 0) {
            JSONObject item = body.optJSONObject(0);
            return item != null && item.optInt("status") == 1;
        }
        return false;
    }

    public static int getResultCode(JSONObject response) {
        return ResponseParser.parse(response).code;
    }

    /**
     * Like getHeartList, but fills only phone and followPhone.
     */
    public static List<HeartEntity> getHeartListBasic(JSONObject response) {
        ParsedResponse result = ResponseParser.parse(response);
        if (result.code == 200) {
            JSONArray body = result.messageBody;
            if (body != null) {
                List<HeartEntity> list = new ArrayList<HeartEntity>();
                for (int i = 0; i < body.length(); i++) {
                    JSONObject item = body.optJSONObject(i);
                    if (item != null) {
                        HeartEntity entity = new HeartEntity();
                        entity.setNumber(item.optString("phone"));
                        entity.setFollowPhone(item.optString("followPhone"));
                        list.add(entity);
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Returns false on a non-200 code, a missing body, or a first element that lacks a boolean
     * smsController.
     */
    public static boolean getSmsController(JSONObject response) {
        ParsedResponse result = ResponseParser.parse(response);
        if (result.code != 200) return false;
        JSONArray body = result.messageBody;
        if (body == null) return false;
        try {
            return body.getJSONObject(0).getBoolean("smsController");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
