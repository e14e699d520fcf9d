package unnamed;

import java.util.concurrent.Future;

/**
 * Sends cloud requests; the future yields the HttpResult.
 */
public interface CloudClient {

    Future send(HttpRequest2 request);
}
