/*
 * Shows one row per permission string, choosing a skin icon and a Chinese description for five
 * known permissions. Rows are inflated from the skin and their views are kept in a
 * PermissionViewHolder tag. getItem and getItemId give no item and no distinct id, so callers can
 * only work with positions.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public final class PermissionAdapter extends BaseAdapter {

    private final List<String> permissions;
    private final Context context;

    public PermissionAdapter(Context context, List<String> permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @Override
    public final int getCount() {
        // One row per string, duplicates included.
        return permissions.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PermissionViewHolder holder;
        final SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        // Views are looked up only for a new row; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new PermissionViewHolder();
            convertView = skin.inflate("sm_app_info_privacy_list_item");
            holder.icon = (ImageView) convertView.findViewById(skin.getId("app_privacy_icon_iv"));
            holder.description = (TextView) convertView.findViewById(skin.getId("app_privacy_description_tv"));
            convertView.setTag(holder);
        } else {
            holder = (PermissionViewHolder) convertView.getTag();
        }

        String permission = permissions.get(position);
        // Exact comparisons against full permission names, tried in order; the first match sets
        // both icon and text, e.g. "android.permission.READ_SMS" gets the sms icon and "读取短信权限".
        if (permission.equals("android.permission.SEND_SMS")) {
            // 发送短信
            holder.icon.setImageDrawable(skin.getDrawable("sm_send_sms"));
            holder.description.setText("发送短信权限");
        } else if (permission.equals("android.permission.READ_CONTACTS")) {
            // 读取联系人
            holder.icon.setImageDrawable(skin.getDrawable("sm_access_contact"));
            holder.description.setText("访问联系人权限");
        } else if (permission.equals("android.permission.READ_SMS")) {
            // 读短信
            holder.icon.setImageDrawable(skin.getDrawable("sm_access_sms"));
            holder.description.setText("读取短信权限");
        } else if (permission.equals("android.permission.READ_CALL_LOG")) {
            // 读取通话记录
            holder.icon.setImageDrawable(skin.getDrawable("sm_call_log"));
            holder.description.setText("读取通话记录权限");
        } else if (permission.equals("android.permission.ACCESS_LOCATION")) {
            // 获取位置信息
            holder.icon.setImageDrawable(skin.getDrawable("sm_access_location"));
            holder.description.setText("获取位置信息权限");
        }
        return convertView;
    }
}
