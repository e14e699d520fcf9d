package com.soldabex.safe.common.phone;

import java.io.Serializable;

/**
 * One phone number of a contact. firstName holds the upper-case initial used to group the list
 * ("#" for names that do not start with a letter); showFirstName marks the first row of a group.
 */
public class ContactEntity implements Serializable, Comparable<ContactEntity> {
    public String number;
    public String name;
    public String firstName;
    public boolean showFirstName;
    public boolean isChecked;

    @Override
    public int compareTo(ContactEntity other) {
        String a = firstName == null ? "#" : firstName;
        String b = other.firstName == null ? "#" : other.firstName;
        // "#" sorts after the letters
        if (!a.equals(b)) {
            if ("#".equals(a)) {
                return 1;
            }
            if ("#".equals(b)) {
                return -1;
            }
            return a.compareTo(b);
        }
        return pinyin(name).compareToIgnoreCase(pinyin(other.name));
    }

    /** The name in toneless pinyin, so that names of one letter group sort as the A-Z index reads. */
    private static String pinyin(String name) {
        try {
            return name == null ? "" : unnamed.PinyinConverter.toPinyin(name, "", com.soldabex.safe.common.utils.jpinyin.PinyinFormat.WITHOUT_TONE);
        } catch (com.soldabex.safe.common.utils.jpinyin.PinyinException e) {
            return name;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactEntity)) {
            return false;
        }
        ContactEntity other = (ContactEntity) o;
        return number == null ? other.number == null : number.equals(other.number);
    }

    @Override
    public int hashCode() {
        return number == null ? 0 : number.hashCode();
    }
}
