/*
 * Turns vcard4android contacts into Contact2 items for the compare lists. It copies the uid and
 * display name and merges phone numbers and emails into one numbers list.
 */
package unnamed;

import at.bitfire.vcard4android.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * vCard联系人列表转换为Contact2列表
 */
public final class ContactListConverter {

    public static List<Contact2> convert(List<Contact> contacts) {
        List<Contact2> result = new ArrayList<>();
        if (contacts != null) {
            for (Contact contact : contacts) {
                // List conversions carry no file name or ETag, so both stay null on every item.
                result.add(convert(contact, null, null));
            }
        }
        return result;
    }

    public static Contact2 convert(Contact contact, String fileName, String eTag) {
        Contact2 item = new Contact2();
        item.uid = contact.uid;
        item.displayName = contact.displayName;
        // name repeats displayName, so either field reads the same.
        item.name = contact.displayName;
        item.fileName = fileName;
        item.eTag = eTag;
        item.numbers = new ArrayList<>(contact.phoneNumbers);
        // Emails are appended after the phone numbers in the same list.
        item.numbers.addAll(contact.emails);
        return item;
    }
}
