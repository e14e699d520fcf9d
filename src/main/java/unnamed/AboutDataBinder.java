/*
 * Empty data binder that AboutFragment supplies; it holds no state.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class AboutDataBinder implements DataBinder {

	public AboutDataBinder() {
		super();
	}

}
