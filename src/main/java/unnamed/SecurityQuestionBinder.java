/*
 * Holds the preset question maps that the security question fragment fills.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.List;
import java.util.Map;

public final class SecurityQuestionBinder implements DataBinder {
    public List<Map<String, String>> questions;
}
