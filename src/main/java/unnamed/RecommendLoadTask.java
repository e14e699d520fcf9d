/*
 * Background task that fills the loader's recommendContacts. It fetches contacts minus the
 * excluded numbers, makes sure per-number call counts are cached in RecommendCallCache, and sorts
 * the contacts. It then adds each contact with a valid number whose name contains a relation
 * keyword or who was called more than three times. compute returns null, and the fragment's
 * callback reads the results from the loader.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.soldabex.safe.common.phone.ContactEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据加载任务，只加载名字中包含了关系关键字或者呼叫此联系人次数超过3次的联系人。
 */
public final class RecommendLoadTask extends Task {

    final ContactRecommendLoader recommender;

    private List<String> excludeNumbers;

    public RecommendLoadTask(ContactRecommendLoader contactRecommendLoader,List<String> excludeList) {
        this.recommender = contactRecommendLoader;
        this.excludeNumbers = excludeList;
    }

    /**
     * Runs on the TaskExecutor. It writes into the shared loader list rather than returning a
     * result.
     */
    @Override protected final Object compute() throws Exception {

        // 加载联系人,过滤掉已经添加到心联中的联系人
        List<ContactEntity> contactList = ContactHelper.getInstance(AppHolder.getContext())
            .getContacts(excludeNumbers);

        // 加载呼叫记录
        if (RecommendCallCache.loadCallTimes() == null) {
            // The call log is queried only when the cache is empty. ContactRecommendLoader's
            // observer clears the cache on any call-log change, which forces a fresh query.
            RecommendCallCache.saveCallTimes(getCalledContacts());
        }

        Collections.sort(contactList);

        // 联系人为空时退出
        if (contactList == null || contactList.size() == 0) {
            return null;
        }

        // Entries with a missing or invalid number are skipped before either rule is applied.
        for (ContactEntity entity : contactList) {
            // 非法号码则跳过
            if (entity == null
                || TextUtils.isEmpty(entity.number)
                || !new PhoneNumber(entity.number).valid) {
                continue;
            }

            // 从全部联系人中过滤包含关系关键字的联系人
            if (entity != null && !recommender.recommendContacts.contains(entity)) {
                // Keywords are matched as substrings of the name. For example, a name containing
                // "老" matches, and the loop stops at the first keyword found.
                for (String relation : recommender.relationKeywords) {
                    if (entity.name.contains(relation)) {
                        recommender.recommendContacts.add(entity);
                        break;
                    }
                }
            }

            // 从全部联系人中过滤呼叫次数超过3次的联系人
            // 如果[过滤包含关系关键字]阶段已经添加了该联系人,则跳过
            if (entity != null && !recommender.recommendContacts.contains(entity)) {
                if (!TextUtils.isEmpty(entity.number)) {

                    // Call counts are looked up by the contact's number string exactly as stored.
                    // A contact is added only if the call log recorded that exact string.
                    Map<String, Integer> calledContacts = RecommendCallCache.loadCallTimes();

                    if (calledContacts != null
                        && calledContacts.containsKey(entity.number)
                        && calledContacts.get(entity.number) > 3) {
                        recommender.recommendContacts.add(entity);
                    }
                }
            }
        }
        return null;
    }

    /**
     * get call counts per number for the last day
     *
     * @return key: phone number, value: call count
     */
    private Map<String, Integer> getCalledContacts() {
        ContentResolver cr = AppHolder.getContext().getContentResolver();

        //最多读取一天的呼叫历史
        long startDate = System.currentTimeMillis() - (1 * 24 * 60 * 60 * 1000);
        Map<String, Integer> calledContacts = new HashMap<>();
        // Only the date and number columns are fetched, filtered to calls at or after startDate,
        // newest first.
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[] {
                        CallLog.Calls.DATE, CallLog.Calls.NUMBER,
                }, CallLog.Calls.DATE + ">=  ?", new String[] { String.valueOf(startDate) },
                CallLog.Calls.DATE + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndex(
                        CallLog.Calls.NUMBER));
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Each row adds one to its number's count. For example, a number that appears in 5
                // rows ends with a count of 5.
                if (calledContacts.containsKey(number)) {
                    int times = calledContacts.get(number);
                    times++;
                    calledContacts.put(number, times);
                } else {
                    calledContacts.put(number, 1);
                }
            }
            // The cursor is closed after the loop. A null cursor yields an empty map, which is
            // still saved to the cache.
            cursor.close();
        }
        return calledContacts;
    }

}
