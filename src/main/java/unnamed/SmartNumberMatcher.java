/*
 * Adds a trust test: an empty number is never trusted, and a number the user has called or texted
 * always is. Any other number is trusted only when it is a contact.
 */
package unnamed;

public final class SmartNumberMatcher extends NumberListMatcher {

    private CallLogDao spamNumberChecker;
    private SmsDao spamDatabase;

    public SmartNumberMatcher(String number) {
        super(number);
        spamNumberChecker = CallLogDao.getInstance();
        spamDatabase = SmsDao.getInstance(AppHolder.getContext());
    }

    public boolean isTrustedContact() {
        boolean result = true;
        if (EmptyChecks.isEmptyText(mNumber)) {
            // 过滤NULL数据 非法数据
            result = false;
        } else if (!spamNumberChecker.hasOutgoingCall(AppHolder.getContext(), mNumber)
                && !spamDatabase.hasSentTo(mNumber)) {
            // 拨出过电话或发送过短信的号码视为可信，否则看是否为联系人
            result = matchContact();
        }

        return result;
    }
}
