/*
 * Marks exceptions that carry a category; ExceptionWrapper passes them through when that type is
 * set.
 */
package unnamed;

import com.soldabex.safe.common.exception.GuardExceptionTypeEnum;

public interface TypedException {
    GuardExceptionTypeEnum getType();
}
