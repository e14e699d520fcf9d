/*
 * Mutable static switches that other code reads. They are not final, so they are not compile-time
 * constants and can be changed at run time.
 */
package unnamed;

/**
 * Build variants. featureQ is this build: the full filter settings (initViews rows) and the
 * intercept log with its call, SMS and surf pages. featureP and featureS are the variants without
 * the surf page; featureS also uses the skin background and shows surf warnings as dialogs.
 */
public final class BuildFlags {
    public static boolean featureP = false;
    public static boolean featureQ = true;
    public static boolean featureS = false;

    private BuildFlags() {
    }
}
