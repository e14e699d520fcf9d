/*
 * Serializable view of one compared contact, built from a Contact2 so it can be passed to the list
 * and detail pages.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 比较结果中展示的一个联系人：姓名、变化种类，以及详情页的条目（电话号码等）
 */
public final class ContactRecord implements Serializable {
    public String name;
    public String uid;
    /**
     * 所在比较结果列表的种类（1-7，见PendingChanges）
     */
    public int type;
    public final List<String> entries = new ArrayList<>();

    public static ContactRecord from(Contact2 contact) {
        ContactRecord record = new ContactRecord();
        // Falls back to name when displayName is null; if both are null the record's name is null.
        record.name = contact.displayName != null ? contact.displayName : contact.name;
        record.uid = contact.uid;
        // type carries Contact2.status over unchanged.
        record.type = contact.status;
        // A null numbers list leaves entries empty instead of failing.
        if (contact.numbers != null) {
            record.entries.addAll(contact.numbers);
        }
        return record;
    }

    public static List<ContactRecord> from(List<Contact2> contacts) {
        List<ContactRecord> records = new ArrayList<>();
        // A null list throws NullPointerException; an empty list yields an empty result.
        for (Contact2 contact : contacts) {
            records.add(from(contact));
        }
        return records;
    }
}
