/*
 * Shows a list of changed contact records under a summary line of add, alter and delete counts.
 * onCreate takes the records and counts out of the hosting ContactsContainer with removeValue, so
 * they are used up once. The host must have stored all five keys before this fragment is created.
 * onViewCreated then sets up the RecyclerView with a ChangedContactsAdapter and picks the summary
 * text by the list_type argument.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.contacts.ContactsContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChangeSummaryFragment extends BindableFragment {

    /**
     * Records from both container keys are joined in the order they were taken, then handed to the
     * adapter unchanged.
     */
    private final List<ContactRecord> targets = new ArrayList<>();
    private int addCount;
    private int alterCount;
    private int deleteCount;

    @Override
    protected final Class<ContactsListDelegate> getDelegateClass() {
        return ContactsListDelegate.class;
    }

    @Override
    public final DataBinder createDataBinder() {
        return new PlaceholderContactsBinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ContactsContainer container = (ContactsContainer) getActivity();
        // Both keys feed the same list, so the adapter shows the records of this key before those
        // of the next one.
        targets.addAll((Collection<ContactRecord>) container.removeValue("only_target_will_changed"));
        targets.addAll((Collection<ContactRecord>) container.removeValue("only_target_type"));
        // Each count is cast to int, so the container must hold an Integer under every count key.
        addCount = (int) container.removeValue("number_of_add");
        alterCount = (int) container.removeValue("number_of_alter");
        deleteCount = (int) container.removeValue("number_of_delete");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The value defaults to 1 when the argument is missing. 1 selects the local summary text,
        // and any other value selects the cloud text.
        final int listType = getArguments().getInt("list_type", 1);
        ContactsListDelegate delegate = (ContactsListDelegate) viewDelegate;
        RecyclerView listView = (RecyclerView) delegate.get(ResourceHelper.getId("contacts_list_rv"));
        TextView summaryView = (TextView) delegate.get(ResourceHelper.getId("contacts_list_summary_tv"));
        listView.setLayoutManager(new LinearLayoutManager(delegate.getAttachedContext()));
        listView.setHasFixedSize(true);
        // the decoration is added only once per delegate
        if (!delegate.decorationAdded) {
            delegate.decorationAdded = true;
            listView.addItemDecoration(new LinearDividerDecoration());
        }
        listView.setAdapter(new ChangedContactsAdapter(delegate.getAttachedContext(), targets, listType));
        // When all three counts are zero (0 + 0 + 0), the summary is hidden instead of showing a
        // line of zeros.
        if (addCount + alterCount + deleteCount == 0) {
            summaryView.setVisibility(View.GONE);
        } else if (listType == 1) {
            // The format string receives the counts in add, alter, delete order.
            summaryView.setText(summaryView.getResources()
                    .getString(ResourceHelper.getStringId("contacts_list_summary_for_local"), addCount, alterCount,
                            deleteCount));
        } else {
            summaryView.setText(summaryView.getResources()
                    .getString(ResourceHelper.getStringId("contacts_list_summary_for_cloud"), addCount, alterCount,
                            deleteCount));
        }
    }
}
