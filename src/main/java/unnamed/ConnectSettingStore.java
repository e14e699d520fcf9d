/*
 * Keeps per-number display names and HeartGroup assignments in one preferences file, with groups
 * stored under the number prefixed by "group" so the two kinds of key do not collide.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.module.heartconnect.HeartGroup;

public final class ConnectSettingStore {
    private static final Preferences cache = new Preferences(AppHolder.getContext(), "ConnectSettingProvider");
    private static final ContactHelper settingProvider = ContactHelper.getInstance(AppHolder.getContext());

    public static void saveSetting(String number, String name) {
        cache.put(number, name);
    }

    public static String getSetting(String number) {
        // An empty cached name counts as missing; the fallback is not written back, so the lookup
        // runs again on every such call.
        String result = cache.get(number, "");
        if (TextUtils.isEmpty(result)) {
            // 未缓存时查联系人名称，查询关闭时返回号码本身
            result = AppConfig.contactLookupDisabled ? number : settingProvider.getContactName(number);
        }
        return result;
    }

    public static void saveGroup(String number, HeartGroup heartGroup) {
        // The group is stored as its toString text and read back through valueOfGroup, so those
        // two must stay inverse.
        cache.put("group" + number, heartGroup.toString());
    }

    public static HeartGroup getGroup(String number) {
        String result = cache.get("group" + number, "");
        HeartGroup heartGroup;
        // Numbers with no saved group fall back to HeartGroup.Other.
        if (TextUtils.isEmpty(result)) {
            heartGroup = HeartGroup.Other;
        } else {
            heartGroup = HeartGroup.valueOfGroup(result);
        }

        return heartGroup;
    }
}
