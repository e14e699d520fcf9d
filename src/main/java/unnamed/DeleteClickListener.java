/*
 * Handles a click on one keyword row's delete button: it deletes the bound entity from the keyword
 * store, removes it from the adapter's in-memory list, then asks the adapter to redraw.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity;

final class DeleteClickListener implements View.OnClickListener {
    final KeywordAdapter adapter;
    final KeywordEntity entity;

    DeleteClickListener(KeywordAdapter keywordAdapter, KeywordEntity keywordEntity) {
        this.adapter = keywordAdapter;
        this.entity = keywordEntity;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.repository.deleteByValues(this.entity);
        this.adapter.keywords.remove(this.entity);
        this.adapter.notifyDataSetChanged();
    }
}
