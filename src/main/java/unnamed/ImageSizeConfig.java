/*
 * Mutable static values (two scale factors, a radius and a title) shared by every caller; nothing
 * here sets them.
 */
package unnamed;

public final class ImageSizeConfig {
    public static float heightScale;
    public static float widthScale;
    public static float radius;
    public static String title;
}
