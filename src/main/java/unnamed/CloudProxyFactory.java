/*
 * Creates dynamic proxies for a service interface, each bound to its own CloudContextAdapter that
 * carries the given params.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Proxy;

public final class CloudProxyFactory extends BaseProxyFactory
{
    Context context;

    public final <T> T createProxy(Class<T> paramClass, CloudParams paramCloudParams)
    {
        ProxyBinding binding = new ProxyBinding(new CloudContextAdapter(this, paramCloudParams));
        // The proxy implements only paramClass and is defined in that class's loader; every
        // interface call goes to a ProxyInvocationHandler built from the binding's state and
        // options.
        Object proxyInstance = Proxy.newProxyInstance(paramClass.getClassLoader(), new Class[] { paramClass }, new ProxyInvocationHandler(binding.state, paramClass, binding.options));
        return (T) proxyInstance;
    }

    public CloudProxyFactory(Context paramContext)
    {
        this.context = paramContext;
    }
}
