/*
 * Turns call-log cursor rows into checkable list rows for picking numbers. newView inflates a
 * skinned row layout and stores its views in a CallLogPickerHolder tag. bindView reads that tag,
 * rebuilds a CallLogEntity from the current row, fills the name, number and date views, and sets
 * the check box from checkedEntities. Tapping a row flips that entity's state and adds it to or
 * removes it from checkedEntities, which callers read as the current selection.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.soldabex.safe.common.phone.call.entity.CallLogEntity;
import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public final  class CallLogAdapter2 extends CursorAdapter {
    /**
     * Read in bindView to decide whether each row's check box is visible (VISIBLE) or taken out of
     * the layout (GONE).
     */
    private boolean showCheckBox = true;

    /**
     * 选中的通话记录条目
     */
    public List<CallLogEntity> checkedEntities = new ArrayList<>();

    /**
     * Delegates to CursorAdapter, which hands back the previous cursor without closing it.
     */
    @Override
    public final Cursor swapCursor(Cursor newCursor) {
        return super.swapCursor(newCursor);
    }

    public CallLogAdapter2(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        AppHolder appHolder = AppHolder.instance;
        AppHolder appHolder2 = AppHolder.instance;
        // Inflated with a null parent, so the row root's layout params are not resolved against
        // the list here; the layout name and the view ids below come from the current skin.
        View itemView = SkinManager.getCurrentSkin(AppHolder.getContext()).getInflater().inflate(SkinManager.getCurrentSkin( AppHolder.getContext()).getLayout("common_call_log_item_layout_2"), null);
        CallLogPickerHolder holder = new CallLogPickerHolder((byte)0);
        AppHolder appHolder3 = AppHolder.instance;
        holder.checkBox = (CheckBox) itemView.findViewById(SkinManager.getCurrentSkin( AppHolder.getContext()).getId("cb_check"));
        AppHolder appHolder4 = AppHolder.instance;
        holder.nameView = (TextView) itemView.findViewById(SkinManager.getCurrentSkin( AppHolder.getContext()).getId("tv_name"));
        AppHolder appHolder5 = AppHolder.instance;
        holder.numberView = (TextView) itemView.findViewById(SkinManager.getCurrentSkin( AppHolder.getContext()).getId("tv_number"));
        AppHolder appHolder6 = AppHolder.instance;
        holder.dateView = (TextView) itemView.findViewById(SkinManager.getCurrentSkin( AppHolder.getContext()).getId("tv_date"));
        // bindView casts this tag back to CallLogPickerHolder, so every view it binds must have
        // been created here; the holder saves repeated findViewById lookups.
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        if (cursor == null) {
            return;
        }

        // 先获取Tag
        final CallLogPickerHolder holder = (CallLogPickerHolder) view.getTag();
        holder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);

        final CallLogEntity entity = new CallLogEntity();
        entity.number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        // getColumnIndex returns -1 when the projection has no cached name, as in the quick-report
        // query of CallLogLoaderCallbacks; those rows get the fixed stranger label, which is not
        // empty, so the contact lookup below is skipped.
        int name_index = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        String name;
        if (name_index == -1) {
            name = "陌生号码";
        } else {
            name = cursor.getString(name_index);
        }
        // Only an empty cached name leads to a lookup by number through ContactHelper; if that
        // also yields nothing, the name view below falls back to the stranger label.
        entity.name = EmptyChecks.isEmptyText(name) ? ContactHelper.getInstance(context).getContactName(entity.number) : name;
        entity.time = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));

        // show name
        if (EmptyChecks.isEmptyText(entity.name)) {
            holder.nameView.setText("陌生号码");
        } else {
            holder.nameView.setText(entity.name);
        }

        // show number
        if (PhoneNumbers.containsInvalidChars(entity.number)) {
            holder.numberView.setVisibility(View.INVISIBLE);
        } else {
            holder.numberView.setVisibility(View.VISIBLE);
            holder.numberView.setText(entity.number);
        }
        // show date
        holder.dateView.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss3, entity.time));

        // Each bind creates a fresh entity, so this membership test and the later remove depend on
        // CallLogEntity.equals matching entries stored by earlier binds.
        boolean isChecked = checkedEntities.contains(entity);
        holder.checkBox.setChecked(isChecked);
        entity.isChecked = isChecked;
        // Rows are recycled, so the listener is replaced on every bind to toggle the entity of the
        // row now shown; the toggle sets the check box directly instead of rebinding the list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.isChecked = !entity.isChecked;
                holder.checkBox.setChecked(entity.isChecked);

                if (entity.isChecked) {
                    checkedEntities.add(entity);
                } else {
                    checkedEntities.remove(entity);
                }
            }
        });
    }

}
