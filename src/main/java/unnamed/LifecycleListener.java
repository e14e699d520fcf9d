/*
 * All steps do nothing by default except migrate, which calls restore, so an implementation
 * overrides only the steps it needs.
 */
package unnamed;

/**
 * A step run by LifecycleManager.migrate once for each new app version: prepare, migrate, release.
 * Implementations that restore settings do so in restore, which migrate hands on to.
 */
public interface LifecycleListener {
    default void prepare() {}

    default void migrate() {
        restore();
    }

    default void restore() {}

    default void release() {}
}
