/*
 * Decides from the current intercept rule whether an incoming number is blocked, and reports each
 * block through onBlocked, which subclasses override. Nothing is checked while blocking is
 * disabled in the filter strategy. Each check builds a fresh SmartNumberMatcher for the number.
 */
package unnamed;

import com.soldabex.safe.module.filter.IFilterStrategy;
import com.soldabex.safe.module.filter.Rule;

public abstract class CallBlocker {

    public boolean checkAndBlock(String number) {
        boolean result = false;

        IFilterStrategy strategy = CallFilterStrategy.getInstance();
        if (strategy.isBlockingEnabled()) {
            SmartNumberMatcher numberMatcher = new SmartNumberMatcher(number);
            Rule rule = TpSafeConfigImpl.getInstance().getInterceptRule();
            // SMART tries three tests in order and stops at the first hit: a hidden (empty)
            // number, a blacklisted number in silent mode, then a stranger during the configured
            // time range. An empty number fails matchContact, so it can also reach the third test.
            if (rule == Rule.SMART) {
                if (strategy.isInterceptContact() && EmptyChecks.isEmptyText(number)) {
                    onBlocked(number, Rule.SMART);
                    result = true;
                } else if (strategy.isSilent() && numberMatcher.matchBlackList()) {
                    onBlocked(number, Rule.SMART_BLACK);
                    result = true;
                } else if (strategy.isAcceptingStranger()
                        && TimeRangeUtils.isInTimeRange(strategy.getSoundName(), strategy.getRuleName())
                        && !numberMatcher.matchContact()
                        && (EmptyChecks.isEmptyText(numberMatcher.mNumber)
                        || !PhoneNumbers.isShortCode(numberMatcher.mNumber))) {

                    onBlocked(number, Rule.SILENT);
                    result = true;
                }
            } else if (rule == Rule.BLACK) {
                if (numberMatcher.matchBlackList()) {
                    onBlocked(number, Rule.BLACK);
                    result = true;
                }
            } else if (rule == Rule.ALL) {
                // ALL blocks every number, including empty ones.
                onBlocked(number, Rule.ALL);
                result = true;
            } else if (rule == Rule.CONTACT) {
                // matchContact is false for an empty number, so under CONTACT a hidden caller is
                // blocked; the same holds for WHITE below.
                if (!numberMatcher.matchContact()) {
                    onBlocked(number, Rule.CONTACT);
                    result = true;
                }
            } else if (rule == Rule.WHITE) {
                if (!numberMatcher.matchWhiteList()) {
                    onBlocked(number, Rule.WHITE);
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Does nothing by default; checkAndBlock passes it the rule that fired.
     */
    public void onBlocked(String number, Rule rule) {

    }

    public abstract boolean shouldBlock(String number);
}
