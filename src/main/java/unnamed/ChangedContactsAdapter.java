/*
 * Adapts a list of ContactRecord to rows inflated from skin resources. Every layout, view id and
 * string is looked up through the SkinProxy taken from SkinManager at construction. Tapping a row
 * stores the record in the hosting ContactsContainer under "person_detail" and shows
 * ContactsPersonFragment, with a local or cloud title chosen by listType.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldabex.safe.module.contacts.ContactsContainer;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

/**
 * Rows of a compare result list: the name and what differs. A tap opens the contact's detail page.
 */
public final class ChangedContactsAdapter extends RecyclerView.Adapter<ChangedContactsAdapter.RecordHolder> {
    private final Context context;
    /**
     * The list is held by reference, not copied, so code that changes it must notify the adapter.
     */
    private final List<ContactRecord> records;
    /**
     * 1 本地列表，其他 云端列表
     */
    private final int listType;
    /**
     * The proxy is captured once, so a later skin change does not reach this adapter until a new
     * one is built.
     */
    private final SkinProxy proxy;

    public ChangedContactsAdapter(Context context, List<ContactRecord> records, int listType) {
        this.context = context;
        this.records = records;
        this.listType = listType;
        this.proxy = SkinManager.getCurrentSkin(context);
    }

    static final class RecordHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView typeView;

        RecordHolder(View itemView, SkinProxy proxy) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(proxy.getId("contacts_list_item_name_tv"));
            typeView = (TextView) itemView.findViewById(proxy.getId("contacts_list_item_type_tv"));
        }
    }

    /**
     * The kind (PendingChanges order) as the string shown beside the name; empty for unchanged.
     */
    private String typeText(int type) {
        // For example, type 3 shows the cloud-alter string. Type 1, or any value above 7, falls to
        // the default and shows no text.
        switch (type) {
            case 2:
                return proxy.getString("contacts_type_cloud_add");
            case 3:
                return proxy.getString("contacts_type_cloud_alter");
            case 4:
                return proxy.getString("contacts_type_cloud_delete");
            case 5:
                return proxy.getString("contacts_type_local_add");
            case 6:
                return proxy.getString("contacts_type_local_alter");
            case 7:
                return proxy.getString("contacts_type_local_delete");
            default:
                return "";
        }
    }

    @Override
    public final RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(proxy.getLayout("contacts_list_item_layout"), parent, false);
        return new RecordHolder(view, proxy);
    }

    @Override
    public final void onBindViewHolder(RecordHolder holder, int position) {
        final ContactRecord record = records.get(position);
        // A null or empty name shows the skin's unknown-name string instead.
        holder.nameView.setText(TextUtils.isEmpty(record.name) ? proxy.getString("contacts_unknown_name") : record.name);
        holder.typeView.setText(typeText(record.type));
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // record, so a recycled row opens the right contact.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not a ContactsContainer, the tap does nothing.
                if (context instanceof ContactsContainer) {
                    ContactsContainer container = (ContactsContainer) context;
                    container.putValue("person_detail", record);
                    container.showFragment(ContactsPersonFragment.class, false, true, new Bundle(),
                            proxy.getResId(SkinProxy.R2.string, listType == 1 ? "contacts_local_title" : "contacts_cloud_title"));
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        return records.size();
    }
}
