/*
 * Immutable description of one remote call, fixed when it is constructed. Subclasses implement
 * execute to send the body with its content type and return the reply object.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * One remote call of a cloud service interface: the interface method, a request id, the operation
 * name and the encoded arguments; execute sends it and returns the reply body.
 */
public abstract class BaseCloudRequest {
    protected final Method method;
    protected final int requestId;
    protected final String operationType;
    protected final byte[] body;
    protected final String contentType;
    /**
     * Whether the reply may be cached is only stored here, for subclasses; this class does not act
     * on it.
     */
    protected final boolean shouldCache;

    protected BaseCloudRequest(Method method, int requestId, String operationType, byte[] body, String contentType, boolean shouldCache) {
        this.method = method;
        this.requestId = requestId;
        this.operationType = operationType;
        this.body = body;
        this.contentType = contentType;
        this.shouldCache = shouldCache;
    }

    public abstract Object execute();
}
