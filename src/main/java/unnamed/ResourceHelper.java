/*
 * Static lookups of resource ids by name; each passes the name straight to SkinResources.
 */
package unnamed;

/**
 * 按名称查找资源id，交给 SkinResources
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * Makes the same call as getId, so view ids and plain ids resolve the same way.
     */
    public static int getViewId(String name) {
        return SkinResources.getId(name);
    }

    public static int getId(String name) {
        return SkinResources.getId(name);
    }

    public static int getLayoutId(String name) {
        return SkinResources.getLayoutId(name);
    }

    public static int getStringId(String name) {
        return SkinResources.getStringId(name);
    }

    public static int getDrawableId(String name) {
        return SkinResources.getDrawableId(name);
    }
}
