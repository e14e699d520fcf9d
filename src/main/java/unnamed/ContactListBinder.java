/*
 * Holds the singleton stores and the contact loader used by the contact picker, and turns picked
 * ContactEntity lists into activity results or list entries. Two static helpers put the picked
 * numbers into an Intent result. The add methods build entities and hand a whole list to a store's
 * replaceAll in one call. The sendSms methods push each contact through the SMS module, whose
 * callbacks insert into the local stores on success. Names fall back to the number when a contact
 * has none, and numbers are normalized before they are stored or sent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the contact picker to the white, red and black list stores and to the SMS module.
 * smsService stays null when that module is absent, and the sendSms methods then skip the module call.
 */
public final class ContactListBinder implements DataBinder {


    ContactHelper contactLoader;
    private SmsBlockService smsService;
    WhiteListTable whiteListStore;
    public RedListDao redListStore;
    BlackListDao blackListStore;

    
    public ContactListBinder() {
        this.redListStore = RedListDao.getInstance();
        this.whiteListStore = WhiteListTable.getInstance();
        this.blackListStore = BlackListDao.getInstance();
        this.contactLoader = ContactHelper.getInstance(AppHolder.getContext());

        // A module registered under this key that is not a SmsBlockService is ignored, and
        // smsService then stays null.
        Module m = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
        if (m != null && m instanceof SmsBlockService) {
            this.smsService = (SmsBlockService) m;
        }
    }

    /**
     * Returns the picked numbers under the "selectContact" extra, in input order and without
     * normalization.
     */
    public static void returnSelectedContacts(final Activity activity, List<ContactEntity> selectedList) {
        final List<String> list = new ArrayList<>();
        for (ContactEntity item : selectedList) {
            list.add(item.number);
        }
        final Intent data = new Intent();
        data.putStringArrayListExtra("selectContact", (ArrayList<String>) list);
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, data);
    }

    /**
     * Uses result code 100 instead of RESULT_OK, so the receiving side must check for 100 to read
     * the "numbers" extra.
     */
    public static void returnContactNumbers(final Activity activity, final List<ContactEntity> list) {
        final List<String> arrNumbers = new ArrayList<>();
        for (ContactEntity entity : list) {
            arrNumbers.add(entity.number);
        }
        final Intent data = new Intent();
        data.putStringArrayListExtra("numbers", (ArrayList<String>) arrNumbers);
        activity.setResult(100, data);
    }


    /**
     * Builds one entity per contact and passes the whole list to replaceAll in one call; an empty
     * input passes an empty list.
     */
    public void addToBlackList(final List<ContactEntity> contacts) {
        List<BlackListEntity> list = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            final BlackListEntity blackEntity = new BlackListEntity();
            final ContactEntity contactEntity = contacts.get(i);
            // A contact without a name is stored under its raw number as the name, while the
            // number field gets the normalized form.
            final String name = contactEntity.name == null ? contactEntity.number : contactEntity.name;
            blackEntity.name = name;
            blackEntity.number = PhoneNumbers.normalizeNumber(contactEntity.number);
            list.add(blackEntity);
        }
        this.blackListStore.replaceAll(list);
    }

    public void addToWhiteList(final List<ContactEntity> contacts) {
        List<WhiteListEntity> list = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            final WhiteListEntity whiteEntity = new WhiteListEntity();
            final ContactEntity contactEntity = contacts.get(i);
            final String name = contactEntity.name == null ? contactEntity.number : contactEntity.name;
            whiteEntity.name = name;
            whiteEntity.number = PhoneNumbers.normalizeNumber(contactEntity.number);
            list.add(whiteEntity);
        }

        this.whiteListStore.replaceAll(list);
    }

    /**
     * Each contact is sent on its own; the local black list is updated only later, by
     * BlackListAddCallback, when the module reports success.
     */
    public void sendSmsToBlackList(List<ContactEntity> contactList) {
        for (int i = 0; i < contactList.size(); i++) {
            final ContactEntity contactEntity = contactList.get(i);
            String name;
            if (contactEntity.name == null) {
                name = contactEntity.number;
            }
            else {
                name = contactEntity.name;
            }
            final String number = PhoneNumbers.normalizeNumber(contactEntity.number);
            // Without the SMS module the loop still runs but sends nothing.
            if (this.smsService != null) {
                this.smsService.insertBlackList(number, name, new BlackListAddCallback(this, name, number));
            }
        }
    }


    public void sendSmsToWhiteList(List<ContactEntity> contactList) {
        ArrayList<WhiteListEntity> whiteList = new ArrayList<>();

        for (int i = 0; i < contactList.size(); i++) {
            final ContactEntity contactEntity = contactList.get(i);
            String name;
            if (contactEntity.name == null) {
                name = contactEntity.number;
            }
            else {
                name = contactEntity.name;
            }
            final String number = PhoneNumbers.normalizeNumber(contactEntity.number);
            if (this.smsService != null) {
                // WhiteListAddCallback inserts into the local white list only when the module
                // reports success.
                this.smsService.insertWhiteList(number, name, new WhiteListAddCallback(this, name, number));
            }
        }
        this.whiteListStore.replaceAll(whiteList);
    }

}
