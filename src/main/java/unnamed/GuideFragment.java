/*
 * Guide screen without a toolbar, using an AgreementBinder and GuideViewDelegate2. Once its view
 * exists it looks up the agreement check box and at once asks for the listed permissions through
 * AgreementBinder. A single GuideClickListener2 handles both the user-treaty text and the start
 * button.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;

public class GuideFragment extends ToolbarFragment<GuideViewDelegate2, DataBinder> {

	/**
	 * The lint suppression covers permission constants that are not defined on older API levels;
	 * all of them are requested together in one call.
	 */
	@SuppressLint("InlinedApi")
	String[] permissions = { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
			Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
			Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS,
			Manifest.permission.RECEIVE_WAP_PUSH,
			Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE};

	@Override
	public final DataBinder createDataBinder() {
		return new AgreementBinder();
	}

	@Override
	protected final Class<GuideViewDelegate2> getDelegateClass() {
		return GuideViewDelegate2.class;
	}



	@Override
	public final boolean isToolbarEnabled() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewDelegate.agreementCheckBox = viewDelegate.get(viewDelegate.getProxy().getId("guide_cb_user_agreement_is_open_lock"));
		// Runs on every view creation, so the request repeats each time the view is rebuilt.
		AgreementBinder.requestPermissions(permissions);
	}

	@Override
	protected final void bindClickListeners() {
		// Unlike AboutFragment, this passes resolved ids instead of names and does not call
		// super.bindClickListeners.
		viewDelegate.setOnClickListener(new GuideClickListener2(this), viewDelegate.getProxy().getId("guide_tv_user_treaty"),
				viewDelegate.getProxy().getId("guide_btn_start"));
	}

}
