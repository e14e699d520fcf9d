/*
 * Opens the add-service screen from the traffic log view and hands it the order list captured when
 * this listener was built, packed as one serializable bundle extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.module.addservice.presenter.AddServiceActivity;

import java.io.Serializable;
import java.util.List;

final class AddServiceClickListener implements View.OnClickListener {
    final TrafficLogDelegate delegate;
    final List orders;

    AddServiceClickListener(TrafficLogDelegate delegate, List orders) {

        this.delegate = delegate;
        this.orders = orders;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(delegate.getAttachedContext(), AddServiceActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires the list object to implement Serializable; a list type that does not
        // would throw ClassCastException here.
        bundle.putSerializable("addservicelist", (Serializable) orders);
        intent.putExtras(bundle);
        delegate.getAttachedContext().startActivity(intent);
    }
}
