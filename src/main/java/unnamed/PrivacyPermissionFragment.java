/*
 * Lists which privacy-related permissions the package in the "entity" argument requests: sending
 * or reading SMS, reading contacts, reading the call log, and location. Coarse and fine location
 * are folded into a single "android.permission.ACCESS_LOCATION" entry. The matches are
 * de-duplicated through selectedPermissions and fed to a PermissionAdapter on the list view. The
 * list is shown and the empty layout hidden only when at least one match exists.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soldabex.safe.module.softmanager.SoftEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PrivacyPermissionFragment extends Fragment {
    private Activity activity;
    public HashSet<String> selectedPermissions;
    private RelativeLayout emptyLayout;
    private ListView listView;
    private AppInfoFragment parentPage;
    private SoftEntity entity;
    private List<String> permissionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        List<String> permissions;

        SkinProxy skin = SkinManager.getCurrentSkin(getContext());
        Bundle arguments = getArguments();
        this.entity = (SoftEntity) arguments.getSerializable("entity");
        // The cast requires any parent fragment to be an AppInfoFragment; a null parent casts
        // without error.
        this.parentPage = (AppInfoFragment) getParentFragment();
        View root = skin.inflate("sm_app_info_privacy_fragment");
        this.listView = (ListView) root.findViewById(skin.getId("app_detail_privacy_lv"));
        this.emptyLayout = (RelativeLayout) root.findViewById(skin.getId("app_privacy_empty_bg"));
        this.activity = getActivity();

        PackageInfo packageInfo = PackageUtils.getPackageInfo(this.activity.getApplicationContext(),
                                                              entity.packageName,
                                                              PackageManager.GET_PERMISSIONS);
        // No PackageInfo, or no requested permissions, leaves permissions null, so
        // selectedPermissions stays empty and the empty layout is kept.
        if (packageInfo == null) {
            permissions = null;
        } else {
            String[] permissionNames = packageInfo.requestedPermissions;
            if (permissionNames == null || permissionNames.length == 0) {
                permissions = null;
            } else {
                permissions = new ArrayList<String>();
                // Walks the requested names from last to first. For example, [READ_SMS,
                // ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION] gives [ACCESS_LOCATION, READ_SMS],
                // with the location entry added by whichever location name this walk meets first.
                for (int i = permissionNames.length - 1; i >= 0; --i) {
                    // 手机隐私相关权限
                    if (Manifest.permission.SEND_SMS.equals(permissionNames[i])) {
                        permissions.add(permissionNames[i]);
                    } else if (Manifest.permission.READ_CONTACTS.equals(permissionNames[i])) {
                        permissions.add(permissionNames[i]);
                    } else if (Manifest.permission.READ_SMS.equals(permissionNames[i])) {
                        permissions.add(permissionNames[i]);
                    } else if (Manifest.permission.READ_CALL_LOG.equals(permissionNames[i])) {
                        permissions.add(permissionNames[i]);
                    } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissionNames[i])) {
                        // The contains check keeps a single location entry when an app requests
                        // both coarse and fine location.
                        if (!permissions.contains("android.permission.ACCESS_LOCATION")) {
                            permissions.add("android.permission.ACCESS_LOCATION");
                        }
                    } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissionNames[i])) {
                        if (!permissions.contains("android.permission.ACCESS_LOCATION")) {
                            permissions.add("android.permission.ACCESS_LOCATION");
                        }
                    }
                }
            }
        }
        this.selectedPermissions = new HashSet<String>();

        if (permissions != null) {
            if (permissions.contains(Manifest.permission.SEND_SMS)) {
                selectedPermissions.add(Manifest.permission.SEND_SMS);
            }
            if (permissions.contains(Manifest.permission.READ_CONTACTS)) {
                selectedPermissions.add(Manifest.permission.READ_CONTACTS);
            }
            if (permissions.contains(Manifest.permission.READ_SMS)) {
                selectedPermissions.add(Manifest.permission.READ_SMS);
            }
            if (permissions.contains(Manifest.permission.READ_CALL_LOG)) {
                selectedPermissions.add(Manifest.permission.READ_CALL_LOG);
            }
            if (permissions.contains("android.permission.ACCESS_LOCATION")
                    || permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                selectedPermissions.add("android.permission.ACCESS_LOCATION");
            }
        }
        // The list follows HashSet iteration order, not the order in which the app declared its
        // permissions.
        this.permissionList = new ArrayList<String>(selectedPermissions.size());
        permissionList.addAll(selectedPermissions);
        listView.setAdapter(new PermissionAdapter(activity.getApplicationContext(), permissionList));

        // With no matches, neither view's visibility is changed, so both stay as the layout
        // defines them.
        if (selectedPermissions.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        return root;
    }

    @Override
    public void onDetach() {
        FieldCleaner.clearCollectionFields(PrivacyPermissionFragment.class, this);
        super.onDetach();
    }
}
