/*
 * Background task that loads contacts for the picker in one of three modes chosen by type, and
 * returns them sorted, or null if the loader returns null. "record" asks the loader with a null
 * number list, and "specify" uses the numbers passed in. Any other type gathers the numbers from
 * the white, red and black list stores. The result goes to the callback the caller set on the
 * task.
 */
package unnamed;

import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContactNumberLoadTask extends Task {
    
    private List<String> numbers;
    
    private String type;
    final ContactListBinder owner;
    
    @Override
    protected final Object compute()
            throws Exception {
        final ContactListBinder contactListBinder = this.owner;

        final String type = this.type;
        List<String> numbers = this.numbers;
        List contacts;
        // A null type fails both equals tests and falls through to the list mode.
        if ("record".equals(type)) {
            contacts = contactListBinder.contactLoader.getContacts((List<String>) null);
        }
        else if ("specify".equals(type)) {
            contacts = contactListBinder.contactLoader.getContacts(numbers);

        }
        else {
            // Collect the distinct numbers of the white, red and black lists
            numbers = new ArrayList<>();
            // Each store is read in ascending order, and a number already collected is skipped, so
            // the first list that holds it decides its position. For example, a number in both the
            // white and black lists appears once, at its white-list place. The contains check
            // makes this quadratic in the total count.
            List<WhiteListEntity> allWhiteList = contactListBinder.whiteListStore.queryAllOrdered("asc");
            for (WhiteListEntity entity : allWhiteList) {
                if (numbers.contains(entity.number)) {
                    continue;
                }
                numbers.add(entity.number);
            }
            List<RedListEntity> allRedList = contactListBinder.redListStore.queryAllOrdered("asc");
            for (RedListEntity entity : allRedList) {
                if (numbers.contains(entity.number)) {
                    continue;
                }
                numbers.add(entity.number);
            }
            List<BlackListEntity> allBlackList = contactListBinder.blackListStore.queryAllOrdered("asc");
            for (BlackListEntity entity : allBlackList) {
                if (numbers.contains(entity.number)) {
                    continue;
                }
                numbers.add(entity.number);
            }
            contacts = contactListBinder.contactLoader.getContacts(numbers);
        }
        if (contacts != null) {
            // Sorting uses the elements' natural ordering, so the loaded entries must be
            // Comparable.
            Collections.sort(contacts);
        }
        return contacts;
    }

    public ContactNumberLoadTask(ContactListBinder owner, String s, List<String> list) {
        this.owner = owner;
        this.type = s;
        this.numbers = list;
    }
}
