package unnamed;

/**
 * A gateway request, as carried by the request and response exceptions.
 */
public interface Request extends MessageRequest {
}
