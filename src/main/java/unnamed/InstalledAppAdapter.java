/*
 * Lists installed apps as rows with icon, name and install time, grouped under headers for
 * preinstalled and user apps through SectionHeaderProvider. Each row's add area either sends the
 * app-lock command when the accessibility service is on or asks the user to enable it. User apps
 * get an uninstall action that also records the entity in the caller's addedApps list. Header ids
 * come from each entity's system-or-user value, and header titles show the public counts the
 * caller sets.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soldabex.safe.module.softmanager.SoftEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public final class InstalledAppAdapter extends BaseAdapter implements SectionIndexer,SectionHeaderProvider {

    final Context appContext;
    private List<SoftEntity> installedApps;
    /**
     * Shown in the preinstalled header title; nothing here computes it, so the caller must keep it
     * current.
     */
    public int systemAppCount; // 系统应用的个数
    public int userAppCount; // 用户应用的个数
    private LayoutInflater inflater;
    private boolean addMode = false;
    /**
     * Supplied by the caller and shared; uninstall clicks append to it, so it must be non-null and
     * mutable.
     */
    List<SoftEntity> addedApps;

    private String[] sectionTitles = {
            "系统预装", "用户安装"};

    /**
     * Keeps the application context, which the uninstall click passes on.
     */
    private InstalledAppAdapter(Context context, List<SoftEntity> installedApps) {
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        this.installedApps = installedApps;
    }

    public InstalledAppAdapter(Context context, List<SoftEntity> hadInstalledApps,
            List<SoftEntity> addedApps) {
        this(context, hadInstalledApps);
        this.addedApps = addedApps;
    }

    @Override
    public final int getCount() {
        return installedApps.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final SoftEntity entity = installedApps.get(position);
        final SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        InstalledAppViewHolder holder;

        if (convertView == null) {
            holder = new InstalledAppViewHolder(this);
            convertView = skin.inflate("sm_installed_app_list_item");
            holder.nameView = (TextView) convertView.findViewById(skin.getId("soft_manager_app_name_tv"));
            holder.timeView = (TextView) convertView.findViewById(skin.getId("soft_manager_app_install_time"));
            holder.moreView = (TextView) convertView.findViewById(skin.getId("soft_manager_more_tv"));
            holder.dividerView = convertView.findViewById(skin.getId("soft_manager_item_divider"));
            holder.iconView = (ImageView) convertView.findViewById(skin.getId("soft_manager_app_icon_iv"));
            holder.moreIconView = (ImageView) convertView.findViewById(skin.getId("soft_manager_more_icon_iv"));
            holder.moreLayout = (RelativeLayout) convertView.findViewById(skin.getId("soft_manager_more_llyt"));
            holder.addLayout = convertView.findViewById(skin.getId("soft_manager_add_llyt"));
            convertView.setTag(holder);
        } else {
            holder = (InstalledAppViewHolder) convertView.getTag();
        }

        // Falls back to the skin's launcher icon when the cache has no bitmap for the key, so a
        // recycled row never keeps another app's icon.
        Bitmap smallIcon = ImageLoader.get(entity.iconKey);
        if (smallIcon == null) {
            holder.iconView.setImageDrawable(skin.getDrawable("ic_launcher"));
        } else {
            holder.iconView.setImageBitmap(smallIcon);
        }
        holder.nameView.setText(entity.getAppName());
        holder.timeView.setText(entity.installTime);// 显示安装时间
        // The add area may be absent from the layout, so every use of it is guarded.
        if (holder.addLayout != null) {
            // A new listener is set on each bind and captures this row's entity, so a recycled row
            // acts on the app it now shows.
            holder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the accessibility service on, command 26 goes to the "app_locker"
                    // module on the top activity, carrying the app's name, package and install
                    // time.
                    if (AccessibilityServiceUtil.isServiceEnabled()) {
                        Bundle options = new Bundle();
                        options.putString("app_name", entity.appName);
                        options.putSerializable("package_name", entity.packageName);
                        options.putLong("installed_time", entity.installTimeLong);
                        ModuleRegistryHolder.getRegistry().dispatchCommand(
                                ActivityStack.getInstance().getTopActivity(),
                                "app_locker",
                                26, options);
                    } else {
                        // Otherwise a dialog asks the user to enable accessibility; OK opens the
                        // system accessibility settings as a new task and closes the dialog.
                        final LoadingDialogBuilder ldb = new LoadingDialogBuilder(ActivityStack
                                .getInstance().getTopActivity());
                        ldb.setMessage(AppHolder
                                .getContext()
                                .getString(
                                        SkinManager
                                                .getCurrentSkin(AppHolder.getContext())
                                                .getIdentifier(SkinProxy.R2.string,
                                                        "al_enable_accessibility_promotion"),
                                        SkinManager.getCurrentSkin(AppHolder.getContext()).getString(
                                                "app_name")));
                        ldb.setPositiveButton(android.R.string.ok,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(
                                                "android.settings.ACCESSIBILITY_SETTINGS");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        AppHolder.getContext().startActivity(intent);
                                        ldb.dialog.dismiss();
                                    }
                                });
                        ldb.showSizedDialog();
                    }
                }
            });
            // Locked apps (isLocked 1) keep the space of the add area but hide it.
            if (entity.isLocked == 1) {
                holder.addLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.addLayout.setVisibility(View.VISIBLE);
            }
        }

        // Branch order matters: add mode wins over the system or user split, and for system apps
        // the add area is then set to GONE, overriding the visibility chosen above.
        if (addMode) {
            holder.moreIconView.setImageDrawable(skin.getDrawable("sm_pro_lock_add"));
            holder.moreView.setText("添加");
            holder.moreLayout.setClickable(false);
        } else if (entity.sysOrUserApp == 0) {
            holder.moreIconView.setImageDrawable(skin.getDrawable("sm_info_icon"));
            holder.moreView.setText("应用信息");
            holder.moreLayout.setClickable(false);
            if (holder.addLayout != null) {
                holder.addLayout.setVisibility(View.GONE);
            }
        } else {
            holder.moreIconView.setImageDrawable(skin.getDrawable("sm_uninstall_icon"));
            holder.moreView.setText("卸载");
            // Only user apps make this area clickable, e.g. sysOrUserApp 1 shows 卸载 while 0 shows
            // 应用信息.
            holder.moreLayout.setClickable(true);

            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the entity right after asking to uninstall it, with no check of the
                    // outcome.
                    ApkUtils.uninstallApp(appContext, entity);
                    addedApps.add(entity);
                }
            });
        }
        // Set both ways on every bind, so a recycled row does not carry the last divider state.
        if (entity.hideDivider) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public final View getHeaderView(int position, View headerView, ViewGroup parent) {
        final SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        // Position 0 always inflates a fresh header instead of reusing the passed view; other
        // positions reuse it when one is given.
        headerView = position == 0 ? null : headerView;
        HeaderViewHolder3 holder;
        if (headerView == null) {
            holder = new HeaderViewHolder3(this);
            headerView = skin.inflate("sm_installed_app_list_header");
            holder.titleView = (TextView) headerView.findViewById(skin.getId("tv_header"));
            headerView.setTag(holder);
        } else {
            holder = (HeaderViewHolder3) headerView.getTag();
        }
        String headerTitle = "";
        // For example, with systemAppCount 12 a system entity gets "系统预装(12)"; any other value
        // gets the user title with userAppCount.
        if (installedApps.get(position).getSysOrUserApp() == 0) { // 系统预装
            headerTitle = sectionTitles[0] + "(" + this.systemAppCount + ")";
        } else {
            headerTitle = sectionTitles[1] + "(" + this.userAppCount + ")";
        }
        holder.titleView.setText(headerTitle);
        return headerView;
    }

    @Override
    public final long getHeaderId(int position) {
        // Rows with the same value share a header id, so 0 and 1 mark the two groups.
        return installedApps.get(position).getSysOrUserApp();
    }

    @Override
    public final Object[] getSections() {
        return new Object[0];
    }

    @Override
    public final int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public final int getSectionForPosition(int position) {
        return 0;
    }

}
