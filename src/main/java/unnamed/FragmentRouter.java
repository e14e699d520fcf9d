/*
 * Maps the module's three entry slots to fragments: main to the splash screen, detail to the
 * permission guide, and setting to the master home screen.
 */
package unnamed;

public final class FragmentRouter implements ModuleClasses {

    @Override
    public final Class<? extends ToolbarFragment> getMainClass() {
        return SplashFragment2.class;
    }

    @Override
    public final Class<? extends ToolbarFragment> getDetailClass() {
        return GuidePermissionFragment.class;
    }

    @Override
    public final Class<? extends ToolbarFragment> getSettingClass() {
        return MasterHomeFragment.class;
    }

}
