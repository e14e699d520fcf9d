/*
 * Maps the main, detail and setting slots of ModuleClasses to the splash, guide and second home
 * fragments.
 */
package unnamed;

public final class FragmentClassProvider implements ModuleClasses {
    @Override
    public final Class<? extends ToolbarFragment> getMainClass() {
        return SplashFragment3.class;
    }

    @Override
    public final Class<? extends ToolbarFragment> getDetailClass() {
        return GuideFragment.class;
    }

    @Override
    public final Class<? extends ToolbarFragment> getSettingClass() {
        return HomeFragment2.class;
    }
}
