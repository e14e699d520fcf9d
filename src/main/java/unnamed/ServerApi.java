/*
 * Builds request JSON strings; queryStrategy wraps the phone and strategy id in a
 * StrategyQueryMessageRequest, which reports message id 303.
 */
package unnamed;

/**
 * 应用/设备，发往服务器的请求
 */
public final class ServerApi {

	/**
     * 查询各种策略
     */
	public static String queryStrategy(String phone, String strategyId) {
		return RequestJsonBuilder.buildRequestJson(new StrategyQueryMessageRequest(phone, strategyId));
	}

}
