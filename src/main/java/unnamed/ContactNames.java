/*
 * Resolves a phone number to a display label. getPhoneLabel first handles empty input, numbers
 * with invalid characters and three fixed sets of service numbers, and otherwise falls to
 * lookupContactName. That method checks PhoneNumberCache, then queries the contacts provider. Each
 * result, including a miss stored as an empty string, is written back under the normalized number,
 * so later calls for that number skip the query.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * 根据号码获取联系人名称或号码类型
 */

public final class ContactNames {

    public static String getPhoneLabel(String number) {
        if (TextUtils.isEmpty(number)) {
            return "未知号码";
        }

        if (PhoneNumbers.containsInvalidChars(number)) {
            return "私人号码";
        }
        if ("10086".equals(number) || "1008611".equals(number)) {
            return "移动服务号码";
        }
        if ("10010".equals(number) || "1001011".equals(number)) {
            return "联通服务号码";
        }
        if ("10000".equals(number) || "10001".equals(number)) {
            return "电信服务号码";
        }

        String result = lookupContactName(number);
        return result;
    }

    /**
     * True only when the lookup yields a non-empty name. It skips getPhoneLabel's special-number
     * checks, so a fixed service number is judged by contacts alone.
     */
    public static boolean hasContactName(String number) {
        String result = lookupContactName(number);
        return !TextUtils.isEmpty(result);
    }

    private static String lookupContactName(String number) {
        String name = "";
        if (number == null) {
            return name;
        } else {
            number = PhoneNumbers.normalizeNumber(number);
            name = PhoneNumberCache.INSTANCE.get(number);
            // A cached empty string counts as a hit, so a number already known to have no contact
            // returns "" with no new query.
            if (name != null) {
                return name;
            }
        }

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] cursor_cols = new String[]{
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
        };

        // Compares the stored NUMBER, with spaces and dashes removed and trimmed, against the
        // plain number and the three prefixed forms in where_params.
        String where = String.format("LTRIM(RTRIM(REPLACE(REPLACE(%s, ' ', ''), '-', ''))) = ? or LTRIM(RTRIM(REPLACE(REPLACE(%s, ' ', ''), '-', ''))) = ? or LTRIM(RTRIM(REPLACE(REPLACE(%s, ' ', ''), '-', ''))) = ? or LTRIM(RTRIM(REPLACE(REPLACE(%s, ' ', ''), '-', ''))) = ?", ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.NUMBER);
        String[] where_params = new String[]{number, "+86" + number, "086" + number, "0086" + number};

        // A number that starts with 0 and has length 11 or 12 is treated as a landline: its first
        // four characters are dropped and a suffix LIKE is used, e.g. 01012345678 gives %2345678.
        if (number.startsWith("0") && (number.length() == 11 || number.length() == 12)) {
            // 固定号码: 去掉前4位后模糊匹配
            // 全部替换 ')', '(', ' ', '-'
            where = String.format("LTRIM(RTRIM(REPLACE(REPLACE(REPLACE(REPLACE(%s, ')', ''), '(', ''), ' ', ''), '-', ''))) LIKE ?", ContactsContract.CommonDataKinds.Phone.NUMBER);
            where_params = new String[]{"%" + number.subSequence(4, number.length()).toString()};
        }

        ContentResolver cr = AppContext.getContext().getContentResolver();
        Cursor cur = cr.query(uri, cursor_cols, where, where_params, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                // NORMALIZED_NUMBER is preferred, and NUMBER is read when the provider left it
                // null.
                String numberPhone = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                if (numberPhone == null) {
                    numberPhone = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                // 格式化电话处理
                numberPhone = PhoneNumbers.normalizeNumber(numberPhone);
                // A single parameter means the landline branch, where the stored number need only
                // be contained in the query number. Otherwise an exact match after normalization
                // is required, and the first match wins.
                if (where_params.length == 1) {
                    if (number.contains(numberPhone)) {
                        name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        break;
                    }
                } else {
                    if (number.equals(numberPhone)) {
                        name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        break;
                    }
                }
            }
            // Close the cursor, release resources
            cur.close();
        }

        if (!TextUtils.isEmpty(name)) {
            PhoneNumberCache.INSTANCE.put(number, name);
        } else {
            // 没有找到名字的号码，放入空字符串
            PhoneNumberCache.INSTANCE.put(number, "");
        }

        // getString may give null for DISPLAY_NAME, so this keeps the result non-null on every
        // path.
        if(name == null) {
            name = "";
        }
        return name;

    }
}
