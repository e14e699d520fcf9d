/*
 * Sorts contact rows by initial, with "#" last, then by the name's toneless pinyin ignoring case.
 * Two rows are equal when they have the same number, whatever their names.
 */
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
    /** The name in toneless pinyin, worked out at the first comparison. */
    private transient String pinyinName;

    @Override
    public int compareTo(ContactEntity other) {
        // A null initial sorts as "#". For example, a "B" row compared with a "#" row gives -1,
        // and two "Z" rows fall through to the pinyin comparison.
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
        return pinyin().compareToIgnoreCase(other.pinyin());
    }

    /** The name in toneless pinyin, so that names of one letter group sort as the A-Z index reads. */
    private String pinyin() {
        // Computed once and cached; the field is transient, so it is rebuilt after deserialization
        // rather than stored.
        if (pinyinName == null) {
            try {
                pinyinName = name == null ? "" : unnamed.PinyinConverter.toPinyin(name, "", com.soldabex.safe.common.utils.jpinyin.PinyinFormat.WITHOUT_TONE);
            } catch (com.soldabex.safe.common.utils.jpinyin.PinyinException e) {
                // If conversion fails, the raw name is used instead; a null name was already
                // turned into an empty string.
                pinyinName = name;
            }
        }
        return pinyinName;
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
        // Only the number counts, so one contact's several numbers are distinct rows.
        return number == null ? other.number == null : number.equals(other.number);
    }

    @Override
    public int hashCode() {
        return number == null ? 0 : number.hashCode();
    }
}
