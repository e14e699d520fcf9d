package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

/**
 * Holds no state; the feedback page posts its form directly.
 */
public final class FeedbackDataBinder implements DataBinder {
}
