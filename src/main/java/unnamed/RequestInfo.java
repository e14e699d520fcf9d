package unnamed;

/**
 * Base of the HTTP request descriptions (HttpRequest2): a request's url, body, parameters and headers are
 * kept by the subclass.
 */
public class RequestInfo {
}
