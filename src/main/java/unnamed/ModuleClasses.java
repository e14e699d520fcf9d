/*
 * Supplies three ToolbarFragment classes, labelled main, detail and setting. ModuleClassesHolder
 * chooses which implementation is used.
 */
package unnamed;

public interface ModuleClasses {
    Class<? extends ToolbarFragment> getMainClass();
    Class<? extends ToolbarFragment> getDetailClass();
    Class<? extends ToolbarFragment> getSettingClass();
}
