/*
 * Binds SMS rows from a cursor into skin-inflated list items showing a check box, the contact name
 * or number, the body and a formatted date. It also tracks which messages the user has ticked.
 * newView inflates the layout and stores its views in an SmsViewHolder tag. bindView builds a
 * fresh SmsEntity on each bind and, on click, adds it to or removes it from selectedEntities.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public final class SmsCursorAdapter extends CursorAdapter {
    /**
     * Public so callers can read the ticked messages. contains and remove depend on how SmsEntity
     * compares, because each bind makes a new object.
     */
    public List<SmsEntity> selectedEntities = new ArrayList<>();
    /**
     * Private and never changed in this class, so the check box is always shown.
     */
    private boolean showCheckBox = true;

    public SmsCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override public final View newView(Context context, Cursor cc, ViewGroup parent) {
        int layoutId = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("common_sys_sms_item_layout_2");
        // Inflated with a null parent, so the item root's layout params are not resolved against
        // the list.
        final View view = SkinManager.getCurrentSkin(
            AppHolder.getContext()).getLayoutInflater().inflate(layoutId, null);

        SmsViewHolder holder = new SmsViewHolder();
        holder.checkBox = (CheckBox) view.findViewById(
            SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("cb_check"));
        holder.numberView = (TextView) view.findViewById(
            SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_number"));
        holder.bodyView = (TextView) view.findViewById(
            SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_body"));
        holder.dateView = (TextView) view.findViewById(
            SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_date"));

        // The holder is stored as the tag so bindView on recycled views can skip the findViewById
        // lookups.
        view.setTag(holder);
        return view;
    }

    @Override public final void bindView(final View view, Context context, final Cursor cursor) {
        if (cursor == null) {
            return;
        }

        final SmsViewHolder holder = (SmsViewHolder) view.getTag();
        if (showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        final SmsEntity entity = new SmsEntity();
        // The report provider queried in SmsLoaderCallbacks exposes the message id as "sms_id",
        // while the system inbox uses _id. When "sms_id" is absent (index -1), the inbox column is
        // used instead.
        int idColumn = cursor.getColumnIndex("sms_id");
        idColumn = idColumn == -1 ? cursor.getColumnIndex(Telephony.Sms._ID) : idColumn;
        entity.id = cursor.getInt(idColumn);
        entity.address = cursor.getString(cursor.getColumnIndex(Telephony.Sms.ADDRESS));
        entity.body = cursor.getString(cursor.getColumnIndex(Telephony.Sms.BODY));
        entity.date = cursor.getLong(cursor.getColumnIndex(Telephony.Sms.DATE));
        // An empty contact lookup falls back to showing the raw address.
        entity.name = ContactNames.getPhoneLabel(entity.address);
        if (EmptyChecks.isEmptyText(entity.name)) {
            holder.numberView.setText(entity.address);
        } else {
            holder.numberView.setText(entity.name);
        }
        holder.bodyView.setText(entity.body);
        holder.dateView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss3, entity.date));

        // Restores the ticked state when views are recycled, by looking up the freshly built
        // entity in selectedEntities.
        boolean checked = selectedEntities.contains(entity);
        holder.checkBox.setChecked(checked);
        entity.checked = checked;
        // A new listener is set on each bind so that it closes over this row's entity and holder,
        // not those of a row the view showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View v) {
                // Flips the entity's flag, updates the check box to match, then adds or removes
                // the entity in step with the new state.
                entity.checked = !entity.checked;
                holder.checkBox.setChecked(entity.checked);
                if (entity.checked) {
                    selectedEntities.add(entity);
                } else {
                    selectedEntities.remove(entity);
                }
            }
        });
    }
}
