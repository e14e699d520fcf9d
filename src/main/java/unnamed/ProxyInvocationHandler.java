/*
 * Handles calls made on a dynamic service proxy. Each call becomes one CloudRequest: the arguments
 * form a JSON array body, the operation name is built from the service's simple name and the
 * method, and the "cache" option chooses caching. The reply bytes are then converted according to
 * the method's declared return type.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Turns a call on a service proxy into a CloudRequest: the operation is Interface.method, the body
 * the arguments as a JSON array; the reply body is returned as the method's type (String, byte[],
 * JSONObject, or nothing).
 */
final class ProxyInvocationHandler implements InvocationHandler {
    /**
     * A single counter shared by every handler, so each request in the process gets a distinct id,
     * starting at 1.
     */
    private static final AtomicInteger ids = new AtomicInteger();
    private final CloudContext context;
    private final Class<?> serviceClass;
    private final Map<String, Object> options;

    ProxyInvocationHandler(CloudContext context, Class<?> serviceClass, Map<String, Object> options) {
        this.context = context;
        this.serviceClass = serviceClass;
        this.options = options;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            // Object methods such as toString, equals and hashCode run on the handler itself and
            // never reach the server.
            return method.invoke(this, args);
        }
        JSONArray body = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                // A null argument becomes JSONObject.NULL, so it stays as a JSON null and the
                // positions of the other arguments do not shift.
                body.put(arg == null ? JSONObject.NULL : arg);
            }
        }
        // For example, method getName on a UserService interface gives "UserService.getName"; the
        // simple name leaves out the package.
        String operation = serviceClass.getSimpleName() + "." + method.getName();
        // A missing "cache" option counts as false.
        Boolean cache = (Boolean) options.get("cache");
        CloudRequest request = new CloudRequest(context, method, ids.incrementAndGet(), operation,
                body.toString().getBytes(StandardCharsets.UTF_8), cache != null && cache);
        byte[] reply = (byte[]) request.execute();
        Class<?> type = method.getReturnType();
        // Void methods return null whatever the reply is, and a null reply returns null for any
        // return type.
        if (type == void.class || reply == null) {
            return null;
        }
        if (type == byte[].class) {
            return reply;
        }
        String text = new String(reply, StandardCharsets.UTF_8);
        // A JSONObject return type parses the reply as UTF-8 JSON, which throws on malformed text;
        // any other non-byte[] type receives the decoded text.
        return type == JSONObject.class ? new JSONObject(text) : text;
    }
}
