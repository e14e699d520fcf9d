/*
 * Normalizes errors before they reach callers. It flushes the in-memory log buffer, then returns a
 * TypedException with a non-null type unchanged. Anything else, including a typed one with a null
 * type, is wrapped in GuardGeneralException.
 */
package unnamed;

import com.soldabex.safe.common.exception.GuardExceptionTypeEnum;
import com.soldabex.safe.common.exception.GuardGeneralException;

public final class ExceptionWrapper {


    public static Throwable wrapException(Throwable tr) {
        MemoryLogBufferHolder.getInstance().flush();
        // If the outside exception is typed exception...
        GuardExceptionTypeEnum type = null;
        if (tr instanceof TypedException) {
            type = ((TypedException) tr).getType();
        }
        if (type == null ) {
            tr = new GuardGeneralException(tr);
        }
        return tr;
    }

}
