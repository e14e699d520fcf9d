/*
 * Feeds message-center entities to a ListView and builds each row from the current skin. Each row
 * is bound with the entity's title, formatted date, description and an icon chosen by msgType.
 * Rows are recycled through a view holder kept in the row's tag. Each holder owns an image target
 * whose URL is reset on every bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.msgcenter.model.MCEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

/**
 * 消息中心列表适配器
 */
public final class MessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so a caller that changes this same list and then calls
     * notifyDataSetChanged sees the change.
     */
    private List<MCEntity> items;

    public MessageAdapter(Context context, List<MCEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return -1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SkinProxy proxy = SkinManager.getProxy(AppHolder.getContext());
        if (convertView == null) {
            // Child views are looked up only when a row is first inflated; later binds of a
            // recycled row reuse them through the tag.
            convertView = proxy.inflate("mc_item_msg");
            MessageViewHolder holder = new MessageViewHolder();
            holder.picView = (ImageView) convertView.findViewById(proxy.getId("mc_iv_pic"));
            holder.titleView = (TextView) convertView.findViewById(proxy.getId("mc_tv_title"));
            holder.dateView = (TextView) convertView.findViewById(proxy.getId("mc_tv_date"));
            holder.desView = (TextView) convertView.findViewById(proxy.getId("mc_tv_des"));
            holder.picLoader = new AsyncImageTarget(holder.picView);
            convertView.setTag(holder);
        }
        MCEntity entity = items.get(position);
        MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
        holder.titleView.setText(entity.msgTitle);
        holder.dateView.setText(DateFormatUtil.format(DateFormatUtil.Format.MM_dd_HH_mm3, entity.msgDate));
        holder.desView.setText(entity.msgDes);
        // Resetting the target's URL on every bind makes a bitmap that arrives later for the
        // entity this row showed before fail the match and be dropped.
        holder.picLoader.setUrl(entity.picUrl);

        if (entity.msgType == 0) {
            // The size-qualified key, for a 32 dp square, is computed once per entity and stored
            // on it, so later binds go straight to the cache lookup.
            if (entity.cacheKey == null) {
                entity.cacheKey = ImageLoader.sizedKey(entity.picUrl,
                        ScreenUtils.dpToPx(32.0F),
                        ScreenUtils.dpToPx(32.0F),
                        holder.picLoader);
            }
            Bitmap bitmap = ImageLoader.get(entity.cacheKey);
            if (bitmap != null) {
                holder.picView.setImageBitmap(bitmap);
            } else {
                // On a cache miss a placeholder icon is shown; a bitmap later delivered to the
                // target replaces it only while its URL still matches.
                holder.picView.setImageDrawable(proxy.getDrawable("mc_ic_newsmsg"));
            }
        } else if (entity.msgType == 1) {
            holder.picView.setImageDrawable(proxy.getDrawable("mc_ic_updatemsg"));
        } else if (entity.msgType == 2) {
            holder.picView.setImageDrawable(proxy.getDrawable("mc_ic_weekmsg"));
        } else if (entity.msgType == 3) {
            // Types 3 and 4 share the news icon; any other type sets no image, so the row keeps
            // whatever its recycled view last showed.
            holder.picView.setImageDrawable(proxy.getDrawable("mc_ic_newsmsg"));
        } else if (entity.msgType == 4) {
            holder.picView.setImageDrawable(proxy.getDrawable("mc_ic_newsmsg"));
        }
        return convertView;
    }
}
