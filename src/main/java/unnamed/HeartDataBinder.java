/*
 * Data binder that only holds a traffic log delegate in its public page field.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

/**
 * 流量数据
 */
public final class HeartDataBinder implements DataBinder {
	public TrafficLogDelegate page;
}
