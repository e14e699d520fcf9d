/*
 * Runs the agreement screen with no toolbar. It binds the agree checkbox and starts the binder
 * with the permission list. The start button goes on only when the box is checked. Missing runtime
 * permissions are requested first. Next, if its guide is enabled, the safe-mode permission is
 * requested. Only then is an AgreementAcceptTask posted to the view, and the binder's agreed flag
 * keeps repeat taps from posting it twice. The terms link opens the protocol page.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.soldabex.safe.base.databind.DataBinder;

public class UserAgreementFragment extends ToolbarFragment<AgreementViewDelegate, UserAgreementBinder> {

    /**
     * The start button needs these runtime permissions before going on. The same array goes to
     * launchWithArgs, to hasPermissions and to requestPermissions. The annotation silences lint's
     * InlinedApi warning for these constants.
     */
    @SuppressLint("InlinedApi")
    String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected final Class<AgreementViewDelegate> getDelegateClass() {
        return AgreementViewDelegate.class;
    }

    @Override
    public final UserAgreementBinder createDataBinder() {
        return new UserAgreementBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click handler reads this field, so it is set here before any tap can reach it.
        viewDelegate.agreeCheckBox = (CheckBox) viewDelegate.get(
                viewDelegate.getProxy().getId("guide_cb_user_agreement_is_open_lock"));
        UserAgreementBinder.launchWithArgs(permissions);
    }

    @Override
    protected final void bindClickListeners() {
        // One listener serves both ids and tells them apart by comparing v.getId() with the ids
        // the proxy resolves.
        viewDelegate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == viewDelegate.getProxy().getId("guide_tv_user_treaty")) {
                            UserAgreementBinder.openProtocolPage();
                        } else if (v.getId() == viewDelegate.getProxy().getId("guide_btn_start")) {
                            if (viewDelegate.agreeCheckBox.isChecked()) {
                                UserAgreementBinder binder = dataBinder;
                                if (AppNavigator.getInstance().hasPermissions(permissions)) {
                                    // With all runtime permissions held, the safe-mode permission
                                    // is requested from the current activity when it is missing
                                    // and its guide is enabled. This tap then ends, and a later
                                    // tap goes through the checks again.
                                    if (!SafeModeHelper.hasPermission() && AppSettings.isPermissionGuideEnabled()) {
                                        SafeModeHelper.requestPermission(ActivityStack.getInstance().getCurrentActivity());
                                    } else {
                                        // post the start task only once
                                        if (!binder.agreed) {
                                            v.post(new AgreementAcceptTask(binder));
                                        }
                                        // The check above reads the value from before this tap, so
                                        // only the first tap that reaches this branch posts the
                                        // task.
                                        binder.agreed = true;
                                    }
                                } else {
                                    // If any permission is missing, this tap only requests them;
                                    // nothing else happens until the next tap.
                                    AppNavigator.getInstance().requestPermissions(permissions);
                                }
                            } else {
                                // When the box is unchecked, a toast built with the app_name
                                // string asks the user to accept the user agreement first.
                                String msg = String.format("请先同意%1$s用户使用协议", viewDelegate.getProxy().getString("app_name"));
                                ToastManager.getInstance().showMessage(msg);
                            }
                        }
                    }
                }, viewDelegate.getProxy().getId("guide_tv_user_treaty"), viewDelegate.getProxy().getId("guide_btn_start")
        );
    }

}
