package unnamed;

/**
 * SQL escape clause built from {@link AppConfig#separator}.
 */
public interface EscapeTokens {
    /**
     * Fixed when the interface initializes, as "/% ESCAPE /"; later changes to separator do not
     * affect it.
     */
    String escapeMarker = AppConfig.separator + "% ESCAPE " + AppConfig.separator;
}
