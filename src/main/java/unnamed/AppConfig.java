package unnamed;

/**
 * The first character may not be #, %, *, | or ^; at least seven characters in all.
 */
public final class AppConfig extends LogConfig2 {
    // Pattern used to validate password strings.
    public static String validPattern = "^[^#|^%|^*].{6,}";

    // Escape character, also used by {@link EscapeTokens}.
    public static char separator = '/';
}
