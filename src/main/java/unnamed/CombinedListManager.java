/*
 * Joins five list-editing clean rules into one type, and their differently suffixed method names
 * stay distinct members.
 */
package unnamed;

public interface CombinedListManager extends ThreatListManager, ThreatListEditor, SoftwareListEditor,
        ContactListEditor, CallLogListEditor {

}
