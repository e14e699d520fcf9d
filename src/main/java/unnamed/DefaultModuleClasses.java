/*
 * ModuleClasses implementation that maps main to SplashFragment, detail to UserAgreementFragment
 * and setting to HomeFragment. ModuleClassesHolder picks it when AppConfig.useDefaultRouter is
 * set.
 */
package unnamed;

public final class DefaultModuleClasses implements ModuleClasses {
    @Override
public final Class<? extends ToolbarFragment> getMainClass() {
        return SplashFragment.class;
    }

    @Override
public final Class<? extends ToolbarFragment> getDetailClass() {
        return UserAgreementFragment.class;
    }

    @Override
public final Class<? extends ToolbarFragment> getSettingClass() {
        return HomeFragment.class;
    }
}
