package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;

import java.util.List;

/**
 * Shows the numbers list given at construction, used as passed. The list must not be null.
 */
public final class NumberListAdapter extends BaseAdapter {
    private List<CallRecordNumber> numbers;
    private Context context;

    public NumberListAdapter(Context context, List<CallRecordNumber> numbers){
        this.context = context;
        this.numbers = numbers;
    }

    @Override
    public Object getItem(int position) {
        return getNumberAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    /**
     * Throws for an out-of-range index, unlike CallRecordAdapter.getRecordAt.
     */
    private CallRecordNumber getNumberAt(int index) {
        return numbers.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        NumberViewHolder holder;
        // New rows keep their holder in the view tag, so recycled rows skip the view lookups.
        if (view == null) {
            holder = new NumberViewHolder();
            view = SkinManager.getCurrentSkin(AppHolder.getContext()).a().inflate(SkinManager.
                    getCurrentSkin(AppHolder.getContext()).d("cr_number_item_layout"), null);
            holder.phoneText = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).
                    a("call_record_item_phone_number"));
            holder.timeText = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).
                    a("call_record_item_time"));
            view.setTag(holder);
        } else {
            holder = (NumberViewHolder) view.getTag();
        }


        CallRecordNumber number = getNumberAt(position);
        // An empty number shows "未知". Otherwise the name is appended in brackets when present,
        // e.g. "123(Home)", or just "123" without a name.
        String displayNumber = EmptyChecks.isEmptyText(number.number) ? "未知" : (EmptyChecks.isEmptyText(number.displayName) ? number.number : String.format("%s(%s)", number.number, number.displayName));
        holder.phoneText.setText(displayNumber);
        holder.timeText.setText(DateFormatUtil.a(DateFormatUtil.Format.yyyy$MM$dd_HH_mm, number.date));
        return view;
    }
}
