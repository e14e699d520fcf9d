/*
 * Empty data binder for the user agreement screen; it holds no state.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class UserTreatyBinder implements DataBinder {

}
