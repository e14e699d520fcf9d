/*
 * Turns update result codes into messages on the settings screen. Codes 1 to 4 each pick a string
 * resource name. For those codes, and only while the fragment's delegate exists, it dismisses the
 * pending loading dialog and shows the string as a toast. Any other code is dropped and leaves the
 * dialog open.
 */
package unnamed;

import android.os.Message;

final class UpdateResultHandler extends MessageSink<VirusSettingsFragment>
{
	@Override
	public final void onMessage(VirusSettingsFragment obj, Message msg)
	{
		String messageName;
		switch (msg.what) {
			case 1:
				messageName = "network_is_not_available";
				break;
			case 2:
				messageName = "av_setting_update_library_success";
				break;
			case 3:
				messageName = "av_setting_update_library_failed";
				break;
			case 4:
				messageName = "av_setting_library_highest";
				break;
			default:
				messageName = null;
				break;
		}
		if (messageName != null && obj.delegate != null) {
			SettingDelegate delegate = obj.delegate;
			if (delegate.dialog != null) {
				// The dialog reference is cleared after dismissing, so a later result does not
				// dismiss it a second time.
				delegate.dialog.dialog.dismiss();
				delegate.dialog = null;
			}
			obj.delegate.toast(ResourceLoader.get(AppContext.getContext()).getString(messageName));
		}
	}

	UpdateResultHandler(VirusSettingsFragment settings)
	{
		super(settings);
	}

	/**
	 * Sends the result code as an empty message.
	 */
	final void dispatch(int what) {
		send(what);
	}
}
