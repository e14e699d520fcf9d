/*
 * Decides whether an SMS matches filter rules for the number given to the constructor, adding SMS
 * checks to the inherited number-list matching. Each check is a separate public method. One reads
 * a preference flag for pseudo-base-station filtering. One looks at earlier outgoing calls or sent
 * messages before the inherited contact lookup. One tests the text against stored keywords, and
 * one calls a native classifier from the pandora library. The three DAO singletons are fetched per
 * instance when it is constructed.
 */
package com.soldabex.safe.module.filter.sms.model.engine;

import android.content.Context;
import android.content.res.AssetManager;

import com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity;

import java.util.List;

import unnamed.AppHolder;
import unnamed.CallLogDao;
import unnamed.EmptyChecks;
import unnamed.KeywordDao;
import unnamed.Logger2;
import unnamed.NativeLoader;
import unnamed.NumberListMatcher;
import unnamed.NumberNormalizer;
import unnamed.SmsDao;
import unnamed.TpSafeConfigImpl;

/**
 * 匹配器，匹配一系列规则
 */

public class SmsStrategyMatcher extends NumberListMatcher {
    private SmsDao mSmsInfoProvider = SmsDao.getInstance(AppHolder.getContext());
    private CallLogDao mCallLogProvider = CallLogDao.getInstance();
    private KeywordDao mKeywordDao = KeywordDao.getInstance();

    static {
        // Runs once when the class is initialized, before any ParseSms call can run; an Exception
        // while loading is only printed, and class loading continues.
        try {
            NativeLoader.loadNativeLibrary(AppHolder.getContext(), "pandora");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SmsStrategyMatcher(String number) {
        super(number);
    }

    /**
     * Native classifier over the text. matchSmslib counts a return value of 0 as a match and any
     * other value as no match.
     */
    public static native int ParseSms(AssetManager mgr, Context context, String sInputPath, String content, int minimumScore);

    /**
     * Ignores the message and only reports whether pseudo-base-station filtering is switched on;
     * it returns false when the preference was never set.
     */
    public boolean matchPseudoSms() {
        // 疑似伪基站规则是否开启
        return TpSafeConfigImpl.getInstance().preferences.getBoolean("pseudo_state", false);
    }

    public boolean matchSmsContact() {
        // A null or empty number never counts as a contact.
        if (EmptyChecks.isEmptyText(mNumber)) {
            return false;
        }
        // 有通话或短信往来的号码直接命中，否则再查联系人
        if (!mCallLogProvider.hasOutgoingCall(AppHolder.getContext(), mNumber) && !mSmsInfoProvider.hasSentTo(mNumber)) {
            return super.matchContact();
        }
        return true;
    }

    // 匹配自定义关键字拦截
    public boolean matchKeyword(String content) {
        // Reloads every keyword on each call, sorted ascending; a null result means no match.
        List<KeywordEntity> keys = mKeywordDao.queryAllOrdered("asc");
        if (keys != null) {
            for (KeywordEntity key : keys) {
                // Case-sensitive substring test. The first keyword found anywhere in the text
                // returns true, so the keyword "loan" matches "cheap loan now".
                if (content.contains(key.keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    // pandora
    public boolean matchSmslib(String content, int score) {
        synchronized (content) {
            // The text is normalized before it reaches the native parser, and score is passed
            // through as the minimum score.
            content = NumberNormalizer.normalize(content);
            int ret = ParseSms(AppHolder.getContext().getAssets(), AppHolder.getContext(), AppHolder.getContext().getFilesDir().getAbsolutePath(), content, score);
            Logger2.debug("ParseSms", "state = " + ret);
            if (ret == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Deprecated
    public boolean begin106endsOthers(String number) {
        String[] numberEnd = new String[]{"95599", "95588", "95533", "95555", "95519", "11185", "185", "1851111", "95559", "9888", "9556800", "95568", "95558", "95561", "95595", "95577", "95526", "601169", "96228", "95508", "95519", "95080", "96799", "9888", "95511", "9507"};
        // True only for numbers that start with 106 and end with a listed suffix. For example,
        // "10695588" passes, while "95588" and "10612345" fail.
        boolean bBeg106 = number.startsWith("106");
        boolean bEnd = false;
        if (bBeg106) {
            for (int i = 0; i < numberEnd.length; i++) {
                if (number.endsWith(numberEnd[i])) {
                    bEnd = true;
                    break;
                }
            }
            if (bBeg106) {
                if (bEnd) {
                    return true;
                }
            }
        }
        return false;
    }

    @Deprecated
    public boolean matchSpecialList() {
        // The result is true only when mNumber starts with 12520026.
        boolean ret = false;
        // "12520026"特殊处理
        if (mNumber.startsWith("12520026")) {
            ret = true;
        } else if (isFentionNumber()) {
        }
        return ret;
    }

    @Deprecated
    private boolean isFentionNumber() {
        try {
            String temp = null;
            if ((temp = mNumber) != null) {
                if (temp.startsWith("12520")) {
                    // replace removes every occurrence of 12520. So "12520070123" leaves "070123"
                    // and gives false, while "12520026" leaves "026" and gives true.
                    String tempNumber = temp.replace("12520", "");
                    if (!tempNumber.startsWith("070")) {
                        // 非"12520070"号码;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
