/*
 * Builds, when asked, the intent that opens the virus detail screen. It stores the chosen category
 * index under "current_item" and passes 0 as the flags argument.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

final class CloudProtectIntentFactory implements IntentProvider
{
	final VirusCloudResultFragment fragment;
	final int position;

	CloudProtectIntentFactory(VirusCloudResultFragment f,int pos) {
		fragment = f;
		position = pos;
	}

	@Override
	public Intent toIntent()
	{
		Bundle bundle = new Bundle();
		bundle.putInt("current_item", position);
		return IntentFactory.createIntentWithFlags(VirusDetailFragment.class, bundle, 0);
	}
}
