/*
 * Links an action sheet back to ContactsView. When the user picks one of the offered strings, it
 * finds that string's position in the same list and performs that action on the stored contact.
 */
package unnamed;

import com.soldabex.safe.common.phone.ContactEntity;

import java.util.List;

final class ActionChoiceListener implements ActionSheetListener {
    
    final ContactsView view;
    final ContactEntity entity;
    /**
     * This must be the very list shown in the sheet, because the chosen string is looked up in it
     * by equality.
     */
    final List actions;
    
    ActionChoiceListener(final ContactsView view, final ContactEntity entity,
            final List actions) {
        
        this.view = view;
        this.entity = entity;
        this.actions = actions;
    }
    
    @Override
    public final void onItemSelected(Object action) {
        String choice = (String) action;
        // The index picks the intent in ContactsView.performAction: 0 for the first label, 1 for
        // the second.
        ContactsView.performAction(view, entity, actions.indexOf(choice));
    }
}
