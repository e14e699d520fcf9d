package unnamed;

/**
 * The toolbar click callback under the name its callers use.
 */
public abstract class ToolbarClickAdapter extends ButtonClickCallback {
}
