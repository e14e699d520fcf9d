/*
 * Handler for the left toolbar button on the contact list, which finishes the common contact
 * activity through the app's activity stack.
 */
package unnamed;

import com.soldabex.safe.component.contacts.CommonContactActivity;

public final class ContactBackClickListener extends ButtonClickCallback
{
    final ContactListDelegate view;
    
    public ContactBackClickListener(final ContactListDelegate view) {
        this.view = view;
    }
    
    @Override
    public final void onLeftClicked() {
        ActivityStack.getInstance().finishActivity(CommonContactActivity.class);
    }
}
