package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intent that opens the virus detail screen at the clicked result row. It puts the row
 * position under "current_item" and passes a flags argument of 0.
 */
final class ScanItemIntentFactory implements IntentProvider{

	final VirusScanItemListener outer;
	final int position;

	ScanItemIntentFactory(VirusScanItemListener out,int pos){
		outer = out;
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
