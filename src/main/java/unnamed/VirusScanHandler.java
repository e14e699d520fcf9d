/*
 * Handles messages for the scan fragment after the base MessageSink handling. Message 8 must carry
 * a UserSignEntity, which SignScoreManager shows as a score tip. The constructor's second argument
 * is the instance passed to MessageSink and handed back as obj.
 */
package unnamed;

import android.os.Message;

import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;

final class VirusScanHandler extends MessageSink<VirusFragmentBase>{

	final VirusFragmentBase fragment;
		
	VirusScanHandler(VirusFragmentBase f,VirusFragmentBase o){
		super(o);
		fragment = f;
	}

	@Override
	public final void onMessage(VirusFragmentBase obj, Message msg)
	{
		super.onMessage(obj, msg);
		switch (msg.what) {
			case 2:
				Object result = msg.obj;
				break;
			case 8:
				UserSignEntity signEntity =  (UserSignEntity) msg.obj;
				SignScoreManager manager = SignScoreManager.getInstance();
				obj.getActivity();
				manager.showScoreTip(signEntity);
				break;
			default:
				break;
		}
	}
}
