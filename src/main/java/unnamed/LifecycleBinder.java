/*
 * Base for lifecycle binders; the package-private constructor limits subclasses to this package.
 */
package unnamed;

/**
 * 声明周期绑定器
 * <p>
 */
public abstract class LifecycleBinder {

    private LifecycleBinder() {
    }

    LifecycleBinder(byte b) {
        this();
    }

    public abstract void register();
}
