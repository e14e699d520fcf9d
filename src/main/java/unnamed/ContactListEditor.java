package unnamed;

import java.util.List;

/**
 * A CleanRule to remove, clear and list contacts as a raw list.
 */
public interface ContactListEditor extends CleanRule {
    void removeContact(CleanItem item);

    void clearContacts();

    List getContacts();
}
