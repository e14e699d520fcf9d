/*
 * Keeps an in-memory copy of the chosen numbers, loaded from AutoRecordNumberDao. add and remove
 * change the stored rows and this list together, so the list matches storage without a reload.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbers chosen for recording, as shown in the list; kept in step with AutoRecordNumberDao.
 */
public final class CallRecordNumberModel {

    /**
     * Index 0 is the newest entry, because reload asks for descending order and add inserts at the
     * front.
     */
    public final List<CallRecordNumber> numbers = new ArrayList<>();

    public CallRecordNumberModel() {
        reload();
    }

    public void reload() {
        numbers.clear();
        numbers.addAll(AutoRecordNumberDao.getInstance().queryAllOrdered("desc"));
    }

    /**
     * Matching is by exact string only, so the same number written with other spacing or a prefix
     * counts as new. number must not be null.
     */
    public boolean contains(String number) {
        for (CallRecordNumber item : numbers) {
            if (number.equals(item.number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores a new number (first in the list); false when it is already chosen.
     */
    public boolean add(String number) {
        if (number == null || number.isEmpty() || contains(number)) {
            return false;
        }
        CallRecordNumber item = new CallRecordNumber();
        item.number = number;
        item.displayName = ContactNames.getPhoneLabel(number);
        item.date = System.currentTimeMillis();
        // The list changes only after the insert succeeds, so a failed write leaves memory and
        // storage in step.
        if (!AutoRecordNumberDao.getInstance().insert(item)) {
            return false;
        }
        numbers.add(0, item);
        return true;
    }

    public void remove(int position) {
        // A position outside the list is ignored instead of throwing.
        if (position < 0 || position >= numbers.size()) {
            return;
        }
        CallRecordNumber item = numbers.remove(position);
        AutoRecordNumberDao.getInstance().deleteByValues(item);
    }
}
