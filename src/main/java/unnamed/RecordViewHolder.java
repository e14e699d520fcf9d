package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a record row's views and is kept in the row view's tag.
 */
final class RecordViewHolder {

    public TextView titleText;
    LinearLayout contentLayout;
    public TextView phoneText;
    TextView contentText;

    final CallRecordAdapter owner;

    RecordViewHolder(CallRecordAdapter owner){
        this.owner = owner;
    }
};
