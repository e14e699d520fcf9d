package unnamed;

/**
 * Opens the virus detail screen at the tapped result row by giving the fragment's activity a
 * ScanItemIntentFactory that holds the row position.
 */
final class VirusScanItemListener implements ScanCallback{

	final VirusFragmentBase fragment;
	VirusScanItemListener(VirusFragmentBase f){
		fragment = f;
	}
		
	@Override
	public void onItemClick(int type)
	{
		IntentFactory.startIntentProvider(fragment.getActivity(), new ScanItemIntentFactory(VirusScanItemListener.this, type));
	}
	

}
