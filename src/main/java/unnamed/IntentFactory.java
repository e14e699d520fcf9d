package unnamed;

/**
 * ActivityNavigator under the name its callers use.
 */
public final class IntentFactory extends ActivityNavigator {
}
