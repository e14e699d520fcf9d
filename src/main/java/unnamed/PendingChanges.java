/*
 * Holds seven public, mutable lists, each created empty rather than null, so callers can add to or
 * iterate any of them without null checks. Their meaning follows field order, as the class comment
 * gives it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The seven contact lists of a compare or sync run, in the order ReportTypeCallback.onTypesLoaded
 * takes them. For a compare: same on both sides, only/changed/deleted in the cloud (to be brought to
 * the phone), only/changed/deleted on the phone (to be sent to the cloud).
 */
public final class PendingChanges {
    public List<Contact2> groups = new ArrayList<>();
    public List<Contact2> deletedGroups = new ArrayList<>();
    public List<Contact2> updatedGroups = new ArrayList<>();
    public List<Contact2> deletedContacts = new ArrayList<>();
    public List<Contact2> addedContacts = new ArrayList<>();
    public List<Contact2> updatedContacts = new ArrayList<>();
    public List<Contact2> otherChanges = new ArrayList<>();
}
