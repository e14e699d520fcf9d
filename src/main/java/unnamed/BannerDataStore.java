/*
 * Caches banner rule JSON strings by key in the "BannerDataCache" preferences and parses them back
 * into BannerEntity lists on demand.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerDataStore {
    private static final Preferences cache = new Preferences(AppHolder.getContext(), "BannerDataCache");

    public static void saveBannerJson(String bannerRuleKey, String bannerJson) {
        cache.put(bannerRuleKey, bannerJson);
    }

    public static List<BannerEntity> loadBanners(String bannerRuleKey) {
        List<BannerEntity> bannerList = new ArrayList<>();
        // A missing key and stored JSON that fails to parse both end with the empty list being
        // returned.
        String bannerJson = cache.get(bannerRuleKey, "");
        if (!TextUtils.isEmpty(bannerJson)) {
            try {
                List<BannerEntity> list = HeartResponseParser.getRuleList(new JSONObject(bannerJson));
                bannerList.addAll(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bannerList;
    }
}
