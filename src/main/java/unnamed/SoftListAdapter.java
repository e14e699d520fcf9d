/*
 * Lists SoftEntity packages with name, version, size and an installed flag, plus a checkbox that
 * mirrors each entity's selected state. Child views are found once per inflated row and kept in a
 * SoftViewHolder tag. Every bind rewrites all five views from the entity at that position.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.module.softmanager.SoftEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用安装包列表adapter
 *
 */
public final class SoftListAdapter extends BaseAdapter {

	private Context appContext;
    /**
     * The caller's list itself; rows follow its current contents.
     */
    public List<SoftEntity> softs;
    public List<SoftEntity> selectedSofts;
    public boolean isSelectMode = false;

    public SoftListAdapter(Context context, List<SoftEntity> mainList) {
        this.softs = mainList;
        appContext = context.getApplicationContext();
        selectedSofts = new ArrayList<SoftEntity>();
    }

    @Override
    public final int getCount() {
        return softs.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the SoftEntity itself, while ids are still positions.
        return softs.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SoftViewHolder holder; // 界面模型
        final SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        
        if (convertView == null) {
        	holder = new SoftViewHolder();
            convertView = skin.inflate("sm_apk_list_item");
            holder.nameView = (TextView) convertView.findViewById(skin.getId("soft_app_listitem_appname"));
            holder.versionView = (TextView) convertView.findViewById(skin.getId("soft_app_listitem_versionname"));
            holder.sizeView = (TextView) convertView.findViewById(skin.getId("soft_app_listitem_appsize"));
            holder.iconView = (ImageView) convertView.findViewById(skin.getId("soft_app_listitem_icon"));
            holder.checkBox = (CheckBox) convertView.findViewById(skin.getId("soft_app_listitem_check"));
            convertView.setTag(holder);
        } else {
            holder = (SoftViewHolder) convertView.getTag();
        }

        SoftEntity soft = softs.get(position);
        // A cache miss passes null, which clears the icon, so a recycled row shows no stale icon.
        holder.iconView.setImageBitmap(ImageLoader.get(soft.iconKey));
        holder.versionView.setText("版本:" + soft.getVersionName());
        holder.nameView.setText(soft.appName);
        // 标记应用是否安装
        String hadInstallApk = "(已安装)";
        if (!soft.hadApkInstall) {
            hadInstallApk = "(未安装)";
        }
        // An uninstalled package shows its formatted size followed by "(未安装)"; the size text
        // follows Formatter's units and locale.
        holder.sizeView.setText(Formatter.formatFileSize(appContext, soft.getAppSize()) + hadInstallApk);
        // The checkbox only reflects getAppSelected; clicks on it are not handled here.
        holder.checkBox.setChecked(soft.getAppSelected());
        return convertView;
    }

}
