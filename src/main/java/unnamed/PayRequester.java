/*
 * Entry point for starting a payment for a catalog id, with the outcome reported through
 * PayCallback.
 */
package unnamed;

/**
 * 提供支付入口的接口类
 */
public interface PayRequester {

    void pay(String catalog_id, PayCallback listener);

}
