/*
 * Handles a tap on one contact when the list is used as a single picker. It returns that contact
 * to the calling activity as a result extra and closes the list.
 */
package com.soldabex.safe.component.contacts;

import android.content.Intent;

import com.soldabex.safe.common.phone.ContactEntity;

import unnamed.ContactListDelegate;
import unnamed.OnContactClickListener;

final class ContactPickListener
        implements OnContactClickListener
{
    final CommonContactActivity activity;

    ContactPickListener(CommonContactActivity commonContactActivity) {
        activity = commonContactActivity;
    }

    @Override
    public final void onContactClick(ContactEntity contact)
    {
        // Taps are ignored while a refresh runs or after the delegate is gone. Result -1 is
        // Activity.RESULT_OK, and the contact travels under "selectContact".
        if ((activity.mViewDelegate != null) && (!((ContactListDelegate) activity.mViewDelegate).refreshLayout.isRefreshing()))
        {
            Intent intent = new Intent();
            intent.putExtra("selectContact", contact);
            activity.setResult(-1, intent);
            // finish comes after setResult, so the intent set above is the result the caller
            // receives.
            activity.finish();
        }
    }
}
