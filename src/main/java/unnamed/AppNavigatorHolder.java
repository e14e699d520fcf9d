/*
 * Holds the single AppNavigator, created when this class is first loaded.
 */
package unnamed;

final class AppNavigatorHolder {
    static final AppNavigator instance = new AppNavigator();
}
