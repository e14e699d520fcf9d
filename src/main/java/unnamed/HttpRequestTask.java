/*
 * Wraps an HTTP call in a FutureTask and, when it completes, records cancellation on the request's
 * RequestInfo. done calls the plain FutureTask done only when no listener is set. Otherwise it
 * reads the result, marks the request cancelled if either the task or the RequestInfo flag says
 * so, and wraps any unexpected Throwable in a RuntimeException.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import com.soldabex.safe.internal.HttpTransportException;

final class HttpRequestTask extends FutureTask<HttpResult> {

    final HttpExecutor client;
    final RequestSpec request;

    HttpRequestTask(HttpExecutor client, Callable<HttpResult> callable, RequestSpec RequestSpec)
    {
        super(callable);
        this.client = client;
        this.request = RequestSpec;
    }

    @Override
    protected final void done()
    {
        RequestInfo requestInfo = request.getRequestInfo();
        if (requestInfo.getListener() == null) {
            super.done();
        } else {
            try
            {
                get();
                if (isCancelled() || requestInfo.canceled)
                {
                    requestInfo.canceled = true;
                    if (isCancelled() && isDone())
                    {
                        return;
                    } else {
                        cancel(false);
                        return;
                    }
                }
            }
            catch (InterruptedException interruptedException)
            {
                String.valueOf(interruptedException);
            }
            catch (ExecutionException executionException)
            {
                if (executionException.getCause() != null && (executionException.getCause() instanceof HttpTransportException))
                {
                    HttpTransportException httpTransportException = (HttpTransportException) executionException.getCause();
                    httpTransportException.getCode();
                    httpTransportException.getDescription();
                } else {
                    String.valueOf(executionException);
                }
            }
            catch (CancellationException e)
            {
                // A cancelled FutureTask makes get throw CancellationException, which is recorded
                // on the request info here.
                requestInfo.canceled = true;
                return;
            }
            catch (Throwable th)
            {
                // Errors other than interruption, execution failure and cancellation are rethrown
                // with this message.
                throw new RuntimeException("An error occured while executing http request", th);
            }
        }
    }

}
