package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.soldabex.safe.common.phone.ContactEntity;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts: names by number, whether a number is a contact, and the contact
 * list (one entry per number, with its A-Z initial for the index).
 */
public final class ContactHelper {

    private static ContactHelper instance;
    private final Context context;

    private ContactHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ContactHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ContactHelper(context);
        }
        return instance;
    }

    /**
     * The display name of the contact with this number, or "陌生号码" when none.
     */
    public String getContactName(String number) {
        String name = findContactName(number);
        return name == null ? "陌生号码" : name;
    }

    /**
     * The display name of the contact with this number, or null when none.
     */
    public String findContactName(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Fall back to comparing normalized numbers
        String normalized = PhoneNumbers.normalizeNumber(number);
        for (ContactEntity entity : getContacts(null)) {
            if (normalized.equals(entity.number)) {
                return entity.name;
            }
        }
        return null;
    }

    public boolean isContact(String number) {
        return !TextUtils.isEmpty(findContactName(number));
    }

    /**
     * All contact numbers, normalized.
     */
    public List<String> getPhoneNumbers() {
        List<String> numbers = new ArrayList<>();
        for (ContactEntity entity : getContacts(null)) {
            if (!numbers.contains(entity.number)) {
                numbers.add(entity.number);
            }
        }
        return numbers;
    }

    public List<String> queryNumbers() {
        return getPhoneNumbers();
    }

    /**
     * Every contact number except those in excludeNumbers (null excludes none).
     */
    public List<ContactEntity> getContacts(List<String> excludeNumbers) {
        List<ContactEntity> contacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor == null) {
                return contacts;
            }
            while (cursor.moveToNext()) {
                String number = PhoneNumbers.normalizeNumber(cursor.getString(1));
                if (TextUtils.isEmpty(number) || (excludeNumbers != null && excludeNumbers.contains(number))) {
                    continue;
                }
                ContactEntity entity = new ContactEntity();
                entity.name = cursor.getString(0);
                entity.number = number;
                entity.firstName = getInitial(entity.name);
                if (!contacts.contains(entity)) {
                    contacts.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    /**
     * Upper-case first letter of the name (of its pinyin for a Chinese character), "#" otherwise.
     */
    static String getInitial(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = name.trim().isEmpty() ? '#' : name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                return String.valueOf(Character.toUpperCase(pinyin[0].charAt(0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "#";
    }
}
