/*
 * Stores banner JSON in the banner_data preferences file, one entry per phone number; a null phone
 * is mapped to one fixed key before writing.
 */
package unnamed;

/**
 * Keeps the last banner data received for a phone number, so the home page can show it before the
 * next reply arrives.
 */
final class DesUtil {
    private static final String FILE = "banner_data";

    private DesUtil() {
    }

    static void setDataJson(String phone, String json) {
        new Preferences(AppHolder.getContext(), FILE).putString(phone == null ? "" : phone, json);
    }
}
