/*
 * Hosts an app's info screen: a tab pager with two child pages, AppDetailFragment and
 * PrivacyPermissionFragment, plus uninstall and report buttons. Without a "pkgNameOrPath"
 * argument, the entity from "app" is used and an AppInfoRequest is sent; AppInfoLoadCallback then
 * fills its ratings and detail, rebinds the detail page and hides loadingView. With that argument,
 * SoftEntityLoader loads the entity from a package name, or from an APK path when isApp is false.
 * onResume closes the screen once the shown package is no longer installed.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.module.softmanager.SoftEntity;
import com.soldabex.safe.module.softmanager.controller.ReportAppActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppInfoFragment extends ToolbarFragment implements View.OnClickListener, SoftActionListener {

    /**
     * 加载进度视图
     */
    LinearLayout loadingView;

    /**
     * 绑定的软件Entity
     */
    SoftEntity entity;

    /**
     * 应用卸载、举报按钮
     */
    private Button uninstallButton, reportButton;

    /**
     * 卸载、举报按钮 id
     */
    int uninstallId, reportId;
    /**
     * Kept so AppInfoLoadCallback can rebind it after the server reply.
     */
    AppDetailFragment infoFragment;

    private Bundle arguments;
    private boolean isApp;
    public boolean fromNotification;
    public String tag;
    public int notificationId;
    private String pkgNameOrPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SkinProxy skin = SkinManager.getCurrentSkin(this.getContext());
        View rootView = skin.inflate("sm_app_info_layout");

        arguments = getArguments();
        entity = (SoftEntity) arguments.getSerializable("app");
        if (entity != null) {
            // 预先填上icon的key
            entity.iconKey = ImageLoader.packageIconKey(entity.packageName);
        }

        SkinProxy currentSkin = SkinManager.getCurrentSkin(getContext());
        reportButton = (Button) rootView.findViewById(currentSkin.getId("btn_middle"));
        uninstallButton = (Button) rootView.findViewById(currentSkin.getId("btn_left"));
        reportButton.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);
        uninstallButton.setText(currentSkin.getString("uninstall_app"));
        reportButton.setText(currentSkin.getString("report_app"));

        loadingView = (LinearLayout) rootView.findViewById(currentSkin.getId("app_detail_loading_progress_dialog_llyt"));

        // init viewpager adapter
        List<Fragment> list = new ArrayList<>();
        infoFragment = new AppDetailFragment();
        // Both child pages receive this one Bundle, which carries the entity under the key
        // "entity" that they read, not under "app".
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        infoFragment.setArguments(bundle);
        PrivacyPermissionFragment permissionFragment = new PrivacyPermissionFragment();
        permissionFragment.setArguments(bundle);
        list.add(infoFragment);
        list.add(permissionFragment);
        ViewPager viewPager = (ViewPager) rootView.findViewById(currentSkin.getId("sm_info_vp"));
        FragmentActivity activity = getActivity();
        String[] titles = currentSkin.getStringArray("soft_info_titles");
        TabPagerAdapter adapter = new TabPagerAdapter(activity, list, titles);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(currentSkin.getId("sm_info_tab"));
        tabLayout.setupWithViewPager(viewPager);

        // Ids kept for the onClick comparisons, taken from the same names as the button lookups
        // above.
        uninstallId = currentSkin.getId("btn_left");
        reportId = currentSkin.getId("btn_middle");

        pkgNameOrPath = arguments.getString("pkgNameOrPath");
        // With no path, the entity from "app" is used as is and only its ratings and detail are
        // fetched; otherwise the arguments name a package or file to load.
        if (pkgNameOrPath == null) {
            requestAppInfo();
        } else {
            // Defaults when absent: isApp true, fromNotification false, tag null, notificationId
            // -1.
            isApp = arguments.getBoolean("isApp", true);
            fromNotification = arguments.getBoolean("fromNotification", false);
            tag = arguments.getString("tag");
            notificationId = arguments.getInt("id", -1);
            new SoftEntityLoader(this).loadEntity(pkgNameOrPath, isApp);
            // A non-app path is an APK file, so the left button deletes the file instead of
            // uninstalling.
            if (!isApp) {
                uninstallButton.setText("删除");
            }
        }

        return rootView;
    }

    @Override
    public final Drawable getRightIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }

    @Override
    public void onResume() {
        super.onResume();
        // For an APK file path nothing is checked. Otherwise the screen closes once the package is
        // gone, for example after an uninstall started from this page completes.
        if (pkgNameOrPath != null) {
            if (isApp) {
                if (!ApkUtils.isPackageInstalled(getContext(), pkgNameOrPath)) {
                    getActivity().finish();
                }
            }
        } else {
            if (!ApkUtils.isPackageInstalled(getContext(), entity.packageName)) {
                getActivity().finish();
            }
        }
    }

    /**
     * 请求应用详情
     */
    private void requestAppInfo() {
        // Any exception while building or sending is printed and not rethrown, so onCreateView
        // still returns its view.
        try {
            HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new AppInfoRequest(entity.packageName, (entity).versionName,
                                                                              (entity).appName)), new AppInfoLoadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_info_tb_content");
    }

    @Override
    public final void onSoftSelected(SoftEntity item) {
    }

    @Override
    public final void onRefresh2() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // 卸载或删除
        if (id == uninstallId) {
            StatisticsType.AppUninstall.hit();
            // With an empty path, the app is uninstalled through the entity. For an APK path, the
            // file is deleted, an antivirus_data_notify Event carrying the path is posted and the
            // screen closes; a failed delete or a missing file only shows a toast. For a package
            // path, the app is uninstalled by package name.
            if (TextUtils.isEmpty(pkgNameOrPath)) {
                ApkUtils.uninstallApp(getContext(), entity);
            } else {
                if (!isApp) {
                    File file = new File(pkgNameOrPath);
                    if (file.exists()) {
                        if (file.delete()) {
                            Event event = new Event("antivirus_data_notify", true, pkgNameOrPath);
                            EventBusHolder.getInstance().post(event);
                            Toast.makeText(getActivity(), "删除Apk文件成功", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), "删除Apk文件失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Apk文件不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ApkUtils.uninstallPackage(getContext(), pkgNameOrPath);
                }
            }

            // 应用举报
        } else if (id == reportId) {
            // The report screen receives the entity under the key "softentity".
            Intent intent = new Intent(getContext(), ReportAppActivity.class);
            intent.putExtra("softentity", entity);
            startActivity(intent);
            StatisticsType.AppReport.hit();
        }
    }
}
