/*
 * Static string checks for phone numbers. normalizeNumber is the shared first step: getNumberError
 * and matchesWildcard normalize before testing. containsInvalidChars, isShortCode and
 * isValidNumber take the string as given.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Phone number helpers: normalizing, checking characters, short codes and list wildcards.
 */
public class PhoneNumbers {

    /**
     * Drops spaces, dashes and brackets and the mainland country prefix (+86, 0086, 86 before an
     * 11-digit mobile number). Null gives "".
     */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        String result = number.replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
        if (result.startsWith("+86")) {
            result = result.substring(3);
        } else if (result.startsWith("0086")) {
            result = result.substring(4);
        } else if (result.startsWith("86") && result.length() == 13 && result.charAt(2) == '1') {
            result = result.substring(2);
        }
        return result;
    }

    /**
     * True when the number holds anything other than digits, a leading '+', '*' or '#'. Empty or
     * null numbers count as invalid.
     */
    public static boolean containsInvalidChars(String number) {
        if (TextUtils.isEmpty(number)) {
            return true;
        }
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            // '+' passes only at index 0, so "1+2" is invalid.
            if ((c >= '0' && c <= '9') || c == '*' || c == '#' || (c == '+' && i == 0)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Service short codes such as 10086 or 95588: 3 to 8 digits.
     */
    public static boolean isShortCode(String number) {
        // Example: "10086" passes, while "12" and "123456789" fail on length. Character.isDigit
        // also accepts non-ASCII digits.
        if (TextUtils.isEmpty(number) || number.length() < 3 || number.length() > 8) {
            return false;
        }
        for (int i = 0; i < number.length(); i++) {
            if (!Character.isDigit(number.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A mainland mobile number of a known carrier.
     */
    public static boolean isValidNumber(String number) {
        return new PhoneNumber(number).valid;
    }

    /**
     * The reason a number cannot go on a list, or null when it can.
     */
    public static String getNumberError(String number) {
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(number.trim())) {
            return "号码不能为空";
        }
        String normalized = normalizeNumber(number);
        // The check runs on the normalized form, so spaces, dashes and brackets in the input are
        // allowed, while letters are not.
        if (containsInvalidChars(normalized)) {
            return "号码含有非法字符";
        }
        if (normalized.length() > 20) {
            return "号码过长";
        }
        return null;
    }

    /**
     * List wildcards: '*' stands for any run of characters (also none), '#' for exactly one.
     */
    public static boolean matchesWildcard(String pattern, String number) {
        if (pattern == null || number == null) {
            return false;
        }
        // Only the number is normalized and the pattern is matched as written, so a space in a
        // pattern never matches.
        return match(pattern, 0, normalizeNumber(number), 0);
    }

    private static boolean match(String p, int pi, String s, int si) {
        while (pi < p.length()) {
            char c = p.charAt(pi);
            if (c == '*') {
                // '*' tries every split, from matching nothing up to the rest of the string, and
                // backtracks. k runs up to s.length() so that a trailing '*' can match empty.
                // Example: "138*" matches both "13800000000" and "138".
                for (int k = si; k <= s.length(); k++) {
                    if (match(p, pi + 1, s, k)) {
                        return true;
                    }
                }
                return false;
            }
            if (si >= s.length() || (c != '#' && c != s.charAt(si))) {
                return false;
            }
            pi++;
            si++;
        }
        // Reaching the pattern's end is a match only if the number is used up too, so "1#" fails
        // on "123".
        return si == s.length();
    }
}
