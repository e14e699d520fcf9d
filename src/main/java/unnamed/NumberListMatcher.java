/*
 * Answers whether one phone number is in the user's black, red or white lists, in the contacts, or
 * in a bundled system white list. Each list check skips empty numbers, tries the list's wildcard
 * entries (those with * or #) first and then an exact lookup. The system white list is a static
 * list shared by all instances and loaded once from two asset files, either by a background thread
 * the constructor starts or on first use by a check.
 */
package unnamed;

import com.soldabex.safe.module.tpsafe.model.entity.BasisListEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class NumberListMatcher {

    private ContactHelper mContactInfoProvider;
    private BlackListDao mBlackListDao;//黑名单操作类
    private RedListDao mRedListDao;
    private WhiteListTable mWhiteListDao;
    /**
     * The number every match method tests; subclasses read it directly.
     */
    public String mNumber;
    // 系统白名单
    private final static List<String> sSysWhiteList = new ArrayList<String>();
    /**
     * Set after the first load attempt even when reading fails, so a failed or partial load is not
     * retried.
     */
    private static boolean initWhiteList;

    public NumberListMatcher(String number) {
        mContactInfoProvider = ContactHelper.getInstance(AppHolder.getContext());
        this.mNumber = number;
        mBlackListDao = BlackListDao.getInstance();
        mRedListDao = RedListDao.getInstance();
        mWhiteListDao = WhiteListTable.getInstance();
        // The background load lets construction return without waiting on asset reads; later
        // checks still call initSysWhiteList, which waits on the class lock until that load
        // finishes.
        if (!initWhiteList) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Priority 3 is below the default thread priority of 5, so the load yields to
                    // other work.
                    Thread.currentThread().setPriority(3);
                    initSysWhiteList();
                }
            }).start();
        }
    }

    final synchronized void initSysWhiteList() {
        // The class lock guards the static list, since the instance lock differs for each matcher.
        synchronized (NumberListMatcher.class) {
        if (!initWhiteList) {
            if (sSysWhiteList.isEmpty()) {
                BufferedReader in;
                try {
                    in = new BufferedReader(new InputStreamReader(AppHolder.getContext().getResources()
                            .getAssets().open("tpsafe/w1.sec")));
                    String line;
                    while ((line = in.readLine()) != null) {
                        sSysWhiteList.add(line);
                    }
                    in.close();
                    in = new BufferedReader(new InputStreamReader(AppHolder.getContext().getResources()
                            .getAssets().open("tpsafe/w2.sec")));
                    while ((line = in.readLine()) != null) {
                        sSysWhiteList.add(line);
                    }
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            initWhiteList = true;
        }
        }
    }

    /**
     * 是否是系统白名单
     *
     * @param number 号码
     * @return true-是 false-否
     */
    public boolean matchSysWhiteList(String number) {
        boolean result = false;
        if (number != null && number.length() != 0) {
            // Waits for the load if it is still running, then does an exact, linear search of the
            // system list.
            initSysWhiteList();
            result = sSysWhiteList.contains(number);
        }
        return result;
    }

    private boolean isSysWhiteListPrefix(String number) {
        boolean result = false;
        if (number == null || number.length() == 0) {
            return result;
        }

        initSysWhiteList();
        // Prefix test: an entry "123" makes "12345" match.
        for (String white : sSysWhiteList) {
            if (number.startsWith(white)) {
                result = true;
                break;
            }
        }
        return result;
    }

    private <D extends BaseDao<? extends BasisListEntity>> List<String> getWildcardCharacter(D dao) {
        List<String> list = new ArrayList<String>();
        // Reads the whole table on every call, so each wildcard check costs a full query.
        List<? extends BasisListEntity> listAll = dao.queryAllOrdered("asc");//升序
        if (listAll != null && listAll.size() > 0) {
            for (BasisListEntity menu : listAll) {
                String number = menu.number;
                if (PhoneNumbers.containsInvalidChars(number)) {
                    continue;
                }
                if (number.contains("*") || number.contains("#")) {
                    list.add(number);
                }
            }
        }
        return list;
    }

    private boolean matchWildcard(String mNumber, BaseDao baseDao) {
        List<String> list = getWildcardCharacter(baseDao);
        for (String allCharacter : list) {
            // The first matching pattern wins; with no wildcard entries the loop is empty and the
            // method returns false.
            if (PhoneNumbers.matchesWildcard(allCharacter, mNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses only the user's white-list table, wildcard first and then exact.
     */
    public boolean matchWhiteList() {
        boolean result = false;
        if (!EmptyChecks.isEmptyText(mNumber)) {
            // 先匹配通配符
            if (matchWildcard(mNumber, mWhiteListDao)) {
                result = true;
            } else if (mWhiteListDao.queryFirst(mNumber) != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same as matchWhiteList, then tries the system list as an exact match and then as a prefix.
     */
    public boolean matchAllWhiteList() {
        boolean result = false;
        if (!EmptyChecks.isEmptyText(mNumber)) {
            // 先匹配通配符
            if (matchWildcard(mNumber, mWhiteListDao)) {
                result = true;
            } else if (mWhiteListDao.queryFirst(mNumber) != null) {
                result = true;
            } else if (matchSysWhiteList(mNumber)) {
                result = true;
            } else if (isSysWhiteListPrefix(mNumber)) {
                result = true;
            }
        }
        return result;
    }

    public boolean matchBlackList() {
        boolean result = false;
        if (!EmptyChecks.isEmptyText(mNumber)) {
            // 先匹配通配符
            if (matchWildcard(mNumber, mBlackListDao)) {
                result = true;
            } else if (mBlackListDao.queryFirst(mNumber) != null) {
                result = true;
            }
        }
        return result;
    }


    public boolean matchRedList() {
        boolean result = false;
        if (!EmptyChecks.isEmptyText(mNumber)) {
            // 先匹配通配符
            if (matchWildcard(mNumber, mRedListDao)) {
                result = true;
            } else if (mRedListDao.queryFirst(mNumber) != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * An empty number is never a contact, so callers testing for strangers treat it as one.
     */
    public boolean matchContact() {
        boolean result = false;
        if (!EmptyChecks.isEmptyText(mNumber)) {
            result = mContactInfoProvider.isContact(mNumber);
        }
        return result;
    }
}
