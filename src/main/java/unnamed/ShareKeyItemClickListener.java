/*
 * Click listener for the common-question popup: copies the chosen row's share_key text into the
 * question field, puts the caret at its end and closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

public final class ShareKeyItemClickListener implements AdapterView.OnItemClickListener {
       final InitSecurityQaDelegate owner;
       final List       items;

    public ShareKeyItemClickListener(
            InitSecurityQaDelegate owner, List items)
    {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onItemClick(
            AdapterView<?> adapterView, View view, int position, long idd)
    {
        // position indexes items directly, and each item must hold a non-null String under
        // share_key, because its length is used below.
        Map map = (Map) items.get(position);
        String type = (String) map.get("share_key");
        owner.questionEdit.setText(type);
        owner.questionEdit.setSelection(type.length());
        owner.questionPopup.dismiss();
    }
}
