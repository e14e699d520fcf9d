/*
 * Shows a list of strings in a RecyclerView, one row each, with the layout and view id looked up
 * by name from the current skin. onCreateViewHolder inflates the skin's row layout and finds its
 * text view once per holder. onBindViewHolder only sets that row's text.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

/**
 * 联系人详情页的条目列表（电话号码、邮箱）
 */
public final class PersonEntryAdapter extends RecyclerView.Adapter<PersonEntryAdapter.EntryHolder> {
    private final List<String> entries;

    public PersonEntryAdapter(List<String> entries) {
        this.entries = entries;
    }

    static final class EntryHolder extends RecyclerView.ViewHolder {
        final TextView valueView;

        EntryHolder(View itemView, SkinProxy proxy) {
            super(itemView);
            valueView = (TextView) itemView.findViewById(proxy.getId("contacts_person_item_tv"));
        }
    }

    @Override
    public final EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SkinProxy proxy = SkinManager.getCurrentSkin(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(proxy.getLayout("contacts_person_item_layout"), parent, false);
        return new EntryHolder(view, proxy);
    }

    @Override
    public final void onBindViewHolder(EntryHolder holder, int position) {
        holder.valueView.setText(entries.get(position));
    }

    @Override
    public final int getItemCount() {
        // A null list shows as empty instead of failing, so onBindViewHolder is then never called.
        return entries == null ? 0 : entries.size();
    }
}
