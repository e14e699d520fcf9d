/*
 * Checked exception wrapping any Throwable with type GeneralException; the message accessors
 * forward to the wrapped throwable instead of the fixed text handed to the parent.
 */
package com.soldabex.safe.common.exception;

public class GuardGeneralException extends GuardException {

    private static final String MESSAGE = "Something went wrong while executing...";

    private Throwable e;

    public GuardGeneralException(Throwable e) {
        // The parent constructor logs the fixed text together with e as an error.
        super(MESSAGE, e);
        this.e = e;
    }

    @Override
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.GeneralException;
    }

    @Override
    public String getMessage() {
        return e.getMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return e.getLocalizedMessage();
    }

    /**
     * Returns the wrapped throwable's cause, or the wrapped throwable itself when it has none, and
     * trims that object's stack trace in place to 32 frames.
     */
    @Override
    public synchronized Throwable getCause() {
        Throwable object = e.getCause();
        if (object == null) {
            object = e;
        }
        StackTraceElement[] lines = object.getStackTrace();
        //异常最多保留32行，超出裁剪：前18行 + 中间一行“...” + 后13行
        if (lines != null && lines.length > 32) {
            //中间忽略多少行
            int ignoreLines = lines.length - 32;
            // With 50 frames, ignoreLines is 18: frames 0–17 are kept, slot 18 holds a marker
            // carrying 18 as its line number, and frames 37–49 fill slots 19–31. A later call sees
            // 32 frames and leaves them as they are.
            StackTraceElement[] newLines = new StackTraceElement[32];
            //原始数组复制前18行数据
            System.arraycopy(lines, 0, newLines, 0, 18);
            //新增数组中间一行补刀
            newLines[18] = new StackTraceElement("More", "..", "total ignore lines", ignoreLines);
            //原始数组复制后13行数据
            System.arraycopy(lines, lines.length - 13, newLines, 19, 13);
            object.setStackTrace(newLines);
        }
        return object;
    }

}
