/*
 * Links the contacts activity with the module registered as "contacts_backup_sdk". The module is
 * kept only when it is a ContactsBackupModule; otherwise backupBinder stays null.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.contacts.ContactsActivity;

public final class ContactsBackupBinder implements DataBinder<ContactsCancelDelegate, Object> {
    private ContactsBackupModule backupBinder;
    private ContactsActivity activity;
    private String pendingTag = null;

    public ContactsBackupBinder(ContactsActivity activity) {
        this.activity = activity;
        Module contactsBackupModule = ModuleRegistryHolder.getRegistry().getModule("contacts_backup_sdk");
        if (contactsBackupModule != null && contactsBackupModule instanceof ContactsBackupModule) {
            backupBinder = (ContactsBackupModule) contactsBackupModule;
        }
    }

}
