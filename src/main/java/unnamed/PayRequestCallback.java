/*
 * Callback for the pay request. On success it starts a new thread running PayResultRunnable, and
 * on error it reports a network-failure message to the PayCallback.
 */
package unnamed;

/**
 * 支付接口的回调处理
 */
final class PayRequestCallback implements Callback {

    final TradeRequester outer;
    final PayCallback listener;

    PayRequestCallback(TradeRequester outer, PayCallback listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public final void onSuccess2(Object data) {
        new Thread(new PayResultRunnable(this)).start();
    }

    @Override
    public final void onError(Throwable error) {
        this.listener.onFailure("网络请求失败,请检查网络配置");
    }


}
