/*
 * Decides whether a call number should be recorded according to the stored recording mode. It also
 * holds the two call event listeners and the clean-check timer built around this instance.
 * recordingStarted is shared static state: CallReceiverEvent sets it when a recording is started
 * and reads it to decide whether to send the end command.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.SwindleCallEntity;

import java.util.List;

/**
 * 通话录音查询类，判断是否录音
 *
 */
final class CallRecordFilter {
    EventListener receiverEvent = new CallReceiverEvent((byte) 0);
    EventListener outgoingEvent = new CallRecordEventHandler((byte) 0);
    /**
     * The clean-check runnable gets this instance as its owner.
     */
    HomePageStartEvent cleanCheckTimer = new HomePageStartEvent(
            new CleanCheckRunnable(this));
    
    //是不是已经开始录制通话了
    static boolean recordingStarted;
    
    static
    boolean shouldRecord(String number) {
        // Mode 0 records any number not starting with *, % or #. Mode 1 records such numbers only
        // when they have no contact name, and mode 4 only when they have one. Mode 2 records only
        // if the swindle-call table has rows for the number with source "02". Mode 3 records only
        // if the normalized number equals a normalized entry of the auto-record list. Any other
        // mode records nothing.
        int mode = CallRecordPrefs.getMode();
        boolean isRecord = false;
        if (mode == 0) {
            isRecord = !isHiddenNumber(number);
        } else if (mode == 1) {
            isRecord = !isHiddenNumber(number) && !ContactNames.hasContactName(number);
        } else if (mode == 2) {
            if (isHiddenNumber(number)) {
                isRecord = false;
            } else {
                List<SwindleCallEntity> entities =
                        SwindleCallDao.getInstance().queryByNumberAndSource(number, "02");
                isRecord = !EmptyChecks.isEmptyCollection(entities);
            }
        } else if (mode == 3) {
            // A number that normalizes to null is never recorded in this mode.
            String normalizeNo = PhoneNumbers.normalizeNumber(number);
            if (normalizeNo != null) {
                List<CallRecordNumber> list =
                        AutoRecordNumberDao.getInstance().queryAllOrdered("asc");
                if (list != null) {
                    for (CallRecordNumber recordNumber : list) {
                        String _number = PhoneNumbers.normalizeNumber(recordNumber.number);
                        // Both sides go through the same normalization before equals, and the loop
                        // stops at the first match.
                        if (normalizeNo.equals(_number)) {
                            isRecord = true;
                            break;
                        }
                    }
                }
            }
        } else if (mode == 4) {
            isRecord = !isHiddenNumber(number) && ContactNames.hasContactName(number);
        }
        return isRecord;
    }
    
    static boolean isHiddenNumber(String phoneNumber) {
        // Null or empty numbers count as not hidden, so mode 0 records them.
        if (phoneNumber == null || phoneNumber.length() == 0) {
            return false;
        }
        char c = phoneNumber.charAt(0);
        // Only the first character counts: "*123" is hidden, "123*" is not.
        return '*' == c || '%' == c || '#' == c;
    }
}
