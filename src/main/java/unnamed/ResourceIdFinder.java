/*
 * Finds resource ids by name through reflection on generated R inner classes under one fixed
 * package prefix, with one method per resource type. Each lookup loads R$<type>, reads the public
 * static int field of that name, and turns any failure into a RuntimeException naming the key.
 */
package unnamed;

public final class ResourceIdFinder {

    /**
     * R文件的包名
     * 修改它可以改变查找的路径
     */
    private static String resourcePackage = "com.soldabex.safe.style.R$";

    public static int getStyleId(String name) {
        try {
            Class<?> rStyle = Class.forName(resourcePackage + "style");
            // For a static field getInt ignores its object argument, so passing the Class works. A
            // missing field raises NoSuchFieldException, which the catch below turns into the
            // RuntimeException.
            return rStyle.getField(name).getInt(rStyle);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("can't find key = " + name);
        }
    }

    public static int getStringId(String name) {
        try {
            Class<?> rString = Class.forName(resourcePackage + "string");
            return rString.getField(name).getInt(rString);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("can't find key = " + name);
        }
    }

    public static int getColorId(String name) {
        try {
            Class<?> rColor = Class.forName(resourcePackage + "color");
            return rColor.getField(name).getInt(rColor);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("can't find key = " + name);
        }
    }
}
