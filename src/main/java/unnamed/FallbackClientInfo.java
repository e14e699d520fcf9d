package unnamed;

/**
 * Used before the AppBootstrap static initializer has registered DefaultClientInfo; the same
 * literal values.
 */
final class FallbackClientInfo extends DefaultClientInfo {
}
