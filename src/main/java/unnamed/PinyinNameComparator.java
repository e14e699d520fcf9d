/*
 * Orders contacts by display name turned into pinyin without tones, compared case-insensitively.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.common.utils.jpinyin.PinyinException;
import com.soldabex.safe.common.utils.jpinyin.PinyinFormat;

import java.util.Comparator;

final class PinyinNameComparator implements Comparator {
    PinyinNameComparator() {
    }

    @Override
    public final int compare(Object o, Object o2) {
        final Contact2 first = (Contact2) o;
        final Contact2 second = (Contact2) o2;

        return compareByPinyin(first, second);
    }

    private static int compareByPinyin(Contact2 first, Contact2 second) {
        // An empty or null name sorts first: empty against non-empty gives -26, the reverse gives
        // 26, and two empty names give 0. If pinyin conversion throws, the pair counts as equal.
        int result = 0;
        if (TextUtils.isEmpty(first.displayName)) {
            if (!TextUtils.isEmpty(second.displayName)) {
                result = -26;
            }
        } else if (TextUtils.isEmpty(second.displayName)) {
            result = 26;
        } else {
            try {
                String name1 = PinyinConverter.toPinyin(first.displayName, "", PinyinFormat.WITHOUT_TONE);
                String name2 = PinyinConverter.toPinyin(second.displayName, "", PinyinFormat.WITHOUT_TONE);
                result = name1.compareToIgnoreCase(name2);
            } catch (PinyinException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
