/*
 * Maps the main, detail and setting slots to fixed fragment classes. Constructing it also resets
 * the saved skin preference when AppSettings reports a pending skin reset.
 */
package unnamed;

public final class AppPageRouter implements ModuleClasses {

	public AppPageRouter() {
		if(AppSettings.isSkinResetPending()){
			// 重置皮肤
			SkinPreferences.saveSkinPreference(AppHolder.getContext(), null, null);
			// Clearing the flag stops later constructions from resetting the skin again.
			AppSettings.clearSkinResetPending();
		}
	}
	@Override
	public final Class<? extends ToolbarFragment> getMainClass() {
			return GuideFragment2.class;
	}

	@Override
	public final Class<? extends ToolbarFragment> getDetailClass() {
		return WelcomeFragment.class;
	}

	@Override
	public final Class<? extends ToolbarFragment> getSettingClass() {
		return HomeFragment3.class;
	}

}
