/*
 * Eagerly created singleton holding the ModuleClasses implementation chosen by AppConfig flags.
 * The flags are checked in the order useDefaultRouter, usePageRouter, useFragmentClassProvider,
 * useFragmentRouter, and the first true one wins. With none set, moduleClasses is null.
 */
package unnamed;

public final class ModuleClassesHolder{
    private static final ModuleClassesHolder instance = new ModuleClassesHolder();
    public ModuleClasses moduleClasses = AppConfig.useDefaultRouter ? new DefaultModuleClasses() : AppConfig.usePageRouter ? new AppPageRouter() : AppConfig.useFragmentClassProvider ? new FragmentClassProvider() : (AppConfig.useFragmentRouter ? new FragmentRouter() : null);

    private ModuleClassesHolder(){
    }

    public static ModuleClassesHolder getInstance(){
        return instance;
    }
}
