/*
 * Shows one contact's detail: a large initial, the name, and a RecyclerView of the contact's
 * entries. The record is taken out of the hosting ContactsContainer under person_detail with
 * removeValue. The host must therefore store it before this view is created, and the record is
 * used up once.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.contacts.ContactsContainer;

public class ContactsPersonFragment extends BindableFragment {

    @Override
    protected final Class<ContactsPersonDelegate> getDelegateClass() {
        return ContactsPersonDelegate.class;
    }

    @Override
    public final DataBinder createDataBinder() {
        return new PlaceholderContactsBinderB();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ContactsPersonDelegate delegate = (ContactsPersonDelegate) viewDelegate;
        RecyclerView listView = (RecyclerView) delegate.get(ResourceHelper.getId("contacts_person_list_rv"));
        TextView iconView = (TextView) delegate.get(ResourceHelper.getId("contacts_person_ic_tv"));
        TextView nameView = (TextView) delegate.get(ResourceHelper.getId("contacts_person_name_tv"));
        ContactRecord contact =
                (ContactRecord) ((ContactsContainer) delegate.getAttachedContext()).removeValue("person_detail");
        listView.setLayoutManager(new LinearLayoutManager(delegate.getAttachedContext()));
        listView.setHasFixedSize(true);
        // The divider decoration here is built with two true flags, unlike the default one used on
        // the change summary list.
        listView.addItemDecoration(new LinearDividerDecoration(true, true));
        listView.setAdapter(new PersonEntryAdapter(contact.entries));
        String name;
        // A null or empty name is replaced by the localized unknown-name string before the initial
        // is taken.
        if (TextUtils.isEmpty(contact.name)) {
            name = delegate.getAttachedContext().getResources()
                    .getString(ResourceHelper.getStringId("contacts_unknown_name"));
        } else {
            name = contact.name;
        }
        // The icon shows only the upper-cased first character; for example, a name starting with q
        // shows Q.
        iconView.setText(Character.toString(name.charAt(0)).toUpperCase());
        nameView.setText(name);
    }
}
