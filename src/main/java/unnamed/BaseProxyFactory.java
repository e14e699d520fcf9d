/*
 * Subclasses return an implementation of serviceClass that is set up from params.
 */
package unnamed;

/**
 * Creates proxies of remote service interfaces; calls on a proxy become cloud requests.
 */
public abstract class BaseProxyFactory {

    public abstract <T> T createProxy(Class<T> serviceClass, CloudParams params);
}
