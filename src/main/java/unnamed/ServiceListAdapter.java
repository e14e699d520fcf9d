/*
 * Lists OrderEntity rows either as section headers or as service items with icon, name,
 * description and an open button. getView inflates the skin's item layout once per recycled view
 * and keeps its child views in a ServiceViewHolder tag. Header rows show a label chosen by type
 * and hide the content, while item rows load their icon by URL through the holder's ImageTarget.
 * The open button starts ServiceDetailActivity with the row's entity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.addservice.OrderEntity;
import com.soldabex.safe.module.addservice.presenter.ServiceDetailActivity;

import java.util.List;

public final class ServiceListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Kept by reference, so changes to the list show once the adapter is notified.
     */
    private List<OrderEntity> entities;
    Context context;

    public ServiceListAdapter(Context paramContext, List<OrderEntity> paramList)
    {
        this.inflater = LayoutInflater.from(paramContext);
        this.entities = paramList;
        this.context = paramContext;
    }

    public final int getCount()
    {
        return this.entities.size();
    }

    public final Object getItem(int paramInt)
    {
        return this.entities.get(paramInt);
    }

    public final long getItemId(int paramInt)
    {
        // The row position serves as the id, so ids are not stable when the list changes.
        return paramInt;
    }

    public final View getView(final int index, View view, ViewGroup group) {
        ServiceViewHolder holder;
        final OrderEntity entity = entities.get(index);
        if (view == null) {
            LayoutInflater inflater = this.inflater;
            AppHolder instance = AppContext.instance;
            // Layout and view ids are resolved by name through the current skin, so they follow
            // whichever skin is active when the row is inflated.
            int resId = SkinManager.getCurrentSkin(AppContext.getContext()).findLayout("av_cloud_protect_item");
            // Inflated without a parent, so the item layout's root layout parameters are not
            // resolved against the list.
            view = inflater.inflate(resId, null);
            holder = new ServiceViewHolder((byte) 0);
            instance = AppContext.instance;
            com.soldabex.safe.theme.skin.SkinProxy skin = SkinManager.getCurrentSkin(AppContext.getContext());
            int id = skin.findId("iv_common_icon");
            holder.icon = ((ImageView) view.findViewById(id));
            instance = AppContext.instance;
            skin = SkinManager.getCurrentSkin(AppContext.getContext());
            id = skin.findId("tv_common_name");
            holder.name = ((TextView) view.findViewById(id));
            instance = AppContext.instance;
            skin = SkinManager.getCurrentSkin(AppContext.getContext());
            id = skin.findId("tv_common_introduce");
            holder.description = ((TextView) view.findViewById(id));
            instance = AppContext.instance;
            skin = SkinManager.getCurrentSkin(AppContext.getContext());
            id = skin.findId("tv_add_header");
            holder.header = ((TextView) view.findViewById(id));
            instance = AppContext.instance;
            skin = SkinManager.getCurrentSkin(AppContext.getContext());
            id = skin.findId("btn_common_open");
            holder.openButton = ((Button) view.findViewById(id));
            instance = AppContext.instance;
            skin = SkinManager.getCurrentSkin(AppContext.getContext());
            id = skin.findId("rl_service_content");
            holder.contentLayout = ((RelativeLayout) view.findViewById(id));
            // One ImageTarget per row view, reused on rebinding, so the later setUrl points it at
            // the new row's image.
            holder.imageTarget = new ImageTarget(holder.icon);
            view.setTag(holder);
        } else {
            holder = (ServiceViewHolder) view.getTag();
        }
        if (entity.isHeader) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            holder.header.setVisibility(0);
            holder.contentLayout.setVisibility(8);
            // "dx" and "kz" each select a fixed header label; any other type, including an empty
            // one, gets a third label.
            if ("dx".equals(entity.type))
                holder.header.setText("定向流量");
            else
                if ("kz".equals(entity.type))
                    holder.header.setText("安全加固");
                else
                    holder.header.setText("其他");
        } else {
            holder.header.setVisibility(8);
            holder.contentLayout.setVisibility(0);
            // Bound before the load, so a late bitmap for the row this view showed before is
            // rejected by ImageTarget.
            holder.imageTarget.setUrl(entity.imgUrl);
            String imgUrl = entity.imgUrl;
            // The icon is requested at 40 dp square, converted to pixels for the current density.
            int width = DensityUtil.dpToPx(40F);
            int height = DensityUtil.dpToPx(40F);
            ImageTarget target1 = holder.imageTarget;
            // The key built from URL, size and target overwrites entity.cacheKey and is used for
            // the cache lookup.
            entity.cacheKey = ImageLoader.sizedKey(imgUrl, width, height, target1);
            Bitmap bitmap = ImageLoader.get(entity.cacheKey);
            if (bitmap != null)
                holder.icon.setImageBitmap(bitmap);
            else
                holder.icon.setImageResource(R.drawable.ic_launcher);
        }
        // Set for header rows as well as item rows.
        holder.name.setText(entity.name);
        holder.description.setText(entity.descrition);
        // A fresh listener on each bind captures this row's entity, so a recycled view opens the
        // right entry.
        holder.openButton.setOnClickListener(new android.view.View.OnClickListener() {

            public final void onClick(View paramView)
            {
                // The intent is built with the application context but started with the adapter's
                // context; the entity travels under the key "serviceDetail".
                Intent localIntent = new Intent(AppContext.getContext(), ServiceDetailActivity.class);
                localIntent.putExtra("serviceDetail", entity);
                context.startActivity(localIntent);
            }
        });

        return view;
    }

}
