/*
 * Feeds a list of keyword entities to a list view, one skinned row per entry showing the keyword
 * text and a delete button. The list is held by reference, so the caller that passed it and this
 * adapter see the same additions and removals. The store handle is fetched once at construction,
 * and DeleteClickListener deletes through that package-visible field.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public final class KeywordAdapter extends BaseAdapter {
    private Context context;
    public List<KeywordEntity> keywords;
    KeywordDao repository;

    public KeywordAdapter(Context context, List<KeywordEntity> list) {
        this.context = context;
        this.keywords = list;
        this.repository = KeywordDao.getInstance();
    }

    @Override
    public final int getCount() {
        return this.keywords.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        KeywordViewHolder holder;
        // A row is inflated only when the list view offers no recycled one. Layout and ids are
        // resolved by name through the current skin, and the holder is stored as the tag so that
        // reused rows skip these lookups.
        if (view == null) {
            SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
            LayoutInflater layoutInflater = currentSkinProxy.getLayoutInflater();
            SkinProxy currentSkinProxy2 = SkinManager.getCurrentSkin(AppHolder.getContext());
            View inflate = layoutInflater.inflate(currentSkinProxy2.getLayoutByName("filter_keyword_list_item_layout"), null);
            KeywordViewHolder viewHolder = new KeywordViewHolder(this);
            SkinProxy currentSkinProxy3 = SkinManager.getCurrentSkin(AppHolder.getContext());
            viewHolder.label = (TextView) inflate.findViewById(currentSkinProxy3.getIdByName("keywords"));
            SkinProxy currentSkinProxy4 = SkinManager.getCurrentSkin(AppHolder.getContext());
            viewHolder.deleteButton = (ImageView) inflate.findViewById(currentSkinProxy4.getIdByName("btn_delete"));
            inflate.setTag(viewHolder);
            holder = viewHolder;
            view = inflate;
        } else {
            holder = (KeywordViewHolder) view.getTag();
        }
        final KeywordEntity keywordEntity = this.keywords.get(i);
        holder.label.setText(keywordEntity.keyword);
        // A new listener is attached on every bind because a recycled row may have shown another
        // keyword; it captures the entity at this position.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, keywordEntity));
        return view;
    }
}
