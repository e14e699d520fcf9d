/*
 * Handles the commit button of the shared contact list screen. It takes the contacts checked in
 * the view delegate and, by the activity's type string, does one of three things: replaces the red
 * list, adds to or messages the white or black list, or hands the selection back to the caller. It
 * then closes the screen. The activity's binder and view delegate must be a ContactListBinder and
 * a ContactListDelegate, because both are cast without a check.
 */
package com.soldabex.safe.component.contacts;

import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.ContactListBinder;
import unnamed.ContactListDelegate;
import unnamed.PhoneNumbers;
import unnamed.SkinManager;

final class ContactCommitClickListener
        implements View.OnClickListener
{
    final CommonContactActivity activity;

    ContactCommitClickListener(CommonContactActivity commonContactActivity) {
        activity = commonContactActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // The commit id is looked up by resource name in the current skin on every click, so any
        // other clicked view falls through and does nothing.
        int id = view.getId();
        // Acts only for the commit button, and not while a refresh is running.
        if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("btn_from_constant_commit")
                && activity.mViewDelegate != null
                && !((ContactListDelegate) activity.mViewDelegate).refreshLayout.isRefreshing())
        {
            ContactListBinder binder = (ContactListBinder) activity.mBinder;
            ContactListDelegate delegate = (ContactListDelegate) activity.mViewDelegate;
            // Each branch below calls equals on the string literal, so a null type or any value
            // other than the five names matches nothing and stores nothing.
            String type = activity.type;
            if (delegate.indexData != null)
            {
                // The delegate's list is read in place, so every branch sees the selection as it
                // stands at click time.
                List<ContactEntity> selectedContacts = delegate.indexData.checkedContacts;
                // An empty selection shows a toast, but the activity still finishes below.
                if (selectedContacts.size() == 0)
                {
                    // The message text is taken by name from the delegate's proxy and shown with
                    // the application-level context from AppHolder.
                    Toast.makeText(AppHolder.getContext(), delegate.getProxy().getString("harass_select_contact"), Toast.LENGTH_SHORT).show();
                }
                else if ("red".equals(type))
                {
                    // Builds one new entity per checked contact, in selection order. For example,
                    // three checked contacts give three entities.
                    List<RedListEntity> redListEntities = new ArrayList<>();
                    int i = 0;
                    while (i < selectedContacts.size())
                    {
                        RedListEntity redListEntity = new RedListEntity();
                        ContactEntity contactEntity = selectedContacts.get(i);
                        // A contact without a name is stored with its raw number as the name.
                        redListEntity.name = (contactEntity.name == null ? contactEntity.number : contactEntity.name);
                        // Only the stored number is normalized. A name taken from the number keeps
                        // the raw form.
                        redListEntity.number = PhoneNumbers.normalizeNumber(contactEntity.number);
                        redListEntities.add(redListEntity);
                        i++;
                    }
                    // The whole batch goes to redListStore in a single call, after the loop.
                    binder.redListStore.replaceAll(redListEntities);
                }
                else if ("white".equals(type))
                {
                    // In SMS mode the selection is sent by SMS instead of being added directly.
                    if (AppConfig.smsMode)
                        binder.sendSmsToWhiteList(selectedContacts);
                    else
                        binder.addToWhiteList(selectedContacts);
                }
                else if ("black".equals(type))
                {
                    // Uses the same SMS-mode switch as the white list branch.
                    if (AppConfig.smsMode)
                        binder.sendSmsToBlackList(selectedContacts);
                    else
                        binder.addToBlackList(selectedContacts);
                }
                else if ("record".equals(type))
                {
                    // "record" and "specify" return the selection to the calling activity rather
                    // than storing it.
                    ContactListBinder.returnContactNumbers(activity, selectedContacts);
                }
                else if ("specify".equals(type))
                {
                    // Unlike the "record" branch, this calls returnSelectedContacts, which
                    // receives the selected contacts themselves.
                    ContactListBinder.returnSelectedContacts(activity, selectedContacts);
                }
            }
            // Runs for every outcome, including an empty selection, a null delegate list or an
            // unknown type.
            activity.finish();
        }
    }
}
