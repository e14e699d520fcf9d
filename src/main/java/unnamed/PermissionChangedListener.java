/*
 * Applies bus-published permission changes to a HeartPermissionFragment's switches. An event whose
 * first argument is 2 carries a permission code and a checked value and updates one switch, or the
 * all switch, in place. Any other first argument triggers a full reload from the server.
 */
package unnamed;

final class PermissionChangedListener extends EventListener {

    final HeartPermissionFragment fragment;

    PermissionChangedListener(HeartPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getEventName() {
        return "event_name_permission_changed";
    }

    @Override
    public void onEvent(Event ev) {
        // Arguments are read by position: [0] is the event type, and for type 2, [1] is the
        // permission code (0 all, 1 to 5 single switches, as in the fragment's onClick) and [2] is
        // the checked value. The casts fail if the boxed types differ.
        int type = (int) ev.getArgs()[0];
        // 2 表示权限数据变化，其余情况重新拉取权限
        if (type != 2) {
            fragment.refreshPermissions();
        } else {
            int permissionType = (int) ev.getArgs()[1];
            boolean permissionChecked = (boolean) ev.getArgs()[2];
            switch (permissionType) {
                case 0:
                    // The all switch changes only when it differs from the incoming value. Turning
                    // it on also checks all five, while turning it off leaves the single switches
                    // as they are.
                    if (fragment.allPermissionCheckBox.getChecked() != permissionChecked) {
                        fragment.allPermissionCheckBox.setChecked(!fragment.allPermissionCheckBox.getChecked());
                        if (fragment.allPermissionCheckBox.getChecked()) {
                            fragment.fraudCheckBox.setChecked(true);
                            fragment.netStateCheckBox.setChecked(true);
                            fragment.arrangeNetCheckBox.setChecked(true);
                            fragment.locationCheckBox.setChecked(true);
                            fragment.trafficCheckBox.setChecked(true);
                        }
                    }
                    break;
                case 1:
                    // The box takes the incoming checked value.
                    fragment.fraudCheckBox.setChecked(permissionChecked);
                    // Recomputes the all switch from the single switches after each single change.
                    fragment.refreshAllPermissionState();
                    break;
                case 2:
                    fragment.netStateCheckBox.setChecked(permissionChecked);
                    fragment.refreshAllPermissionState();
                    break;
                case 3:
                    fragment.arrangeNetCheckBox.setChecked(permissionChecked);
                    fragment.refreshAllPermissionState();
                    break;
                case 4:
                    fragment.locationCheckBox.setChecked(permissionChecked);
                    fragment.refreshAllPermissionState();
                    break;
                case 5:
                    fragment.trafficCheckBox.setChecked(permissionChecked);
                    fragment.refreshAllPermissionState();
                    break;
                default:
                    break;
            }
        }
    }
}
