/*
 * Guide screen fragment with no toolbar, using an AgreementDataBinder and a GuideViewDelegate. It
 * asks for its permission list as soon as the view exists. Taps on the treaty link and the start
 * button go to GuideClickListener.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.soldabex.safe.base.databind.DataBinder;

public class GuidePermissionFragment extends ToolbarFragment<GuideViewDelegate, DataBinder> {
    /**
     * Requested when the view is created and checked again on each start tap; InlinedApi is
     * suppressed because some of these constants exist only on newer API levels.
     */
    @SuppressLint("InlinedApi")
    String[] permissions = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_WAP_PUSH,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public final DataBinder createDataBinder() {
        return new AgreementDataBinder();
    }

    @Override
    protected final Class<GuideViewDelegate> getDelegateClass() {
        return GuideViewDelegate.class;
    }

    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up after super.onViewCreated so the delegate's views exist; GuideClickListener
        // reads this field on every start tap.
        this.viewDelegate.agreementCheckBox = (CheckBox) this.viewDelegate.get(this.viewDelegate.getProxy().getId("guide_cb_user_agreement_is_open_lock"));

        AgreementDataBinder.requestPermissions(permissions);
    }

    @Override
    protected final void bindClickListeners() {
        // Both ids are resolved by name through the skin proxy, the same way GuideClickListener
        // resolves them when it compares the tapped view.
        viewDelegate.setOnClickListener(new GuideClickListener(this), new int[]{this.viewDelegate.getProxy().getId("guide_tv_user_treaty"), this.viewDelegate.getProxy().getId("guide_btn_start")});
    }
}
