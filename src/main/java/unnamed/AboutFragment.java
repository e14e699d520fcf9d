/*
 * Toolbar fragment for the about screen, pairing AboutViewDelegate with an empty AboutDataBinder.
 * Once its view exists it looks up four views by resource name, stores them on the delegate and
 * fills in the version text. One AboutClickListener is then bound to three of those views by name.
 * The title and right icon come from the proxy's strings and the current skin.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.base.databind.DataBinder;

public class AboutFragment extends ToolbarFragment<AboutViewDelegate, DataBinder> {

	/**
	 * Also used as the log tag by AboutClickListener.
	 */
	final static String TAG = AboutFragment.class.getSimpleName();

	public AboutFragment() {
		super();
	}

	@Override
	public final DataBinder createDataBinder() {
		return new AboutDataBinder();
	}

	@Override
	protected final Class<AboutViewDelegate> getDelegateClass() {
		return AboutViewDelegate.class;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The delegate's public fields are empty until these lookups run, so code that reads them
		// must run after onViewCreated.
		viewDelegate.versionNameView = viewDelegate.get(viewDelegate.getProxy().getId("version_name"));
		viewDelegate.feedbackButton = viewDelegate.get(viewDelegate.getProxy().getId("btn_feedback"));
		viewDelegate.checkUpdateButton = viewDelegate.get(viewDelegate.getProxy().getId("btn_check_update"));
		viewDelegate.userProtectView = viewDelegate.get(viewDelegate.getProxy().getId("user_protect"));
		// The "about_version_name" format gets the literal "1.1.3" at its placeholder; it is not
		// read from the package.
		viewDelegate.versionNameView.setText(
				String.format(viewDelegate.getProxy().getString("about_version_name"), "1.1.3"));
	}

	@Override
	protected final void bindClickListeners() {
		super.bindClickListeners();
		// A single listener serves all three views and tells them apart by view id.
		viewDelegate.setOnClickListener(new AboutClickListener(this), "btn_feedback", "btn_check_update", "user_protect");
	}
	
	@Override
	public final Drawable getRightIcon() {
		return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
	}

	@Override
	public final String getTitle() {
		return viewDelegate.getProxy().getString("about_module_name");
	}
	
}
