/*
 * One listener is made per recommendation row and bound to its adapter and contact.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.common.phone.ContactEntity;

/**
 * A click on a recommendation sends its contact to the listener, if one is set.
 */
final class RecommendRowClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	final ContactEntity entity;

	RecommendRowClickListener(RecommendAdapter recommendAdapter, ContactEntity contactEntity) {
		adapter = recommendAdapter;
		entity = contactEntity;
	}

	@Override
	public final void onClick(View view) {
		// The adapter's listener is read at click time, not at construction, so a listener set
		// later still gets clicks; with none set, the click is dropped.
		if (adapter.clickListener != null) {
			adapter.clickListener.onItemClick(entity);
		}
	}
}
