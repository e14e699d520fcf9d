/*
 * Empty data binder for the settings screen; it holds no state.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class SettingBinder implements DataBinder {

}
