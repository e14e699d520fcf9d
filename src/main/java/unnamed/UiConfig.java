/*
 * A singleton created eagerly that holds the scan layout style; the int field starts at 0, the
 * Java default.
 */
package unnamed;

/**
 * Layout style of the scan screens: 1 moves the scan line up and down, 0 sweeps it across.
 */
final class UiConfig {
    private static final UiConfig instance = new UiConfig();
    private int layoutStyle;

    private UiConfig() {
    }

    static UiConfig getInstance() {
        return instance;
    }

    int getLayoutStyle() {
        return layoutStyle;
    }
}
