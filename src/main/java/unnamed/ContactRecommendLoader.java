/*
 * Holds the state for the recommended-contact screen: the result list, the adapter, the running
 * load task, and the relation keywords that RecommendLoadTask matches against contact names. A
 * static block clears the cached call counts whenever the call log changes.
 */
package unnamed;

import android.database.ContentObserver;
import android.provider.CallLog;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.phone.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐联系人数据加载类
 */
public final class ContactRecommendLoader implements DataBinder {

    /**
     * RecommendLoadTask fills this list in place, and it skips any entity the list already
     * contains. The success callback in RecommendFragment then copies it into the adapter.
     */
    List<ContactEntity> recommendContacts = new ArrayList<ContactEntity>();

    public RecommendAdapter adapter;

    public RecommendLoadTask loadTask;

    //注册呼叫记录变化监听
    static {
        // The observer is built with a null Handler, so onChange runs on the thread that delivers
        // the notification. Clearing the cache makes the next RecommendLoadTask query the call log
        // again instead of reusing old counts.
        AppHolder.getContext().getContentResolver().registerContentObserver(
            CallLog.Calls.CONTENT_URI, true, new ContentObserver(null) {

                @Override
                public boolean deliverSelfNotifications() {
                    return true;
                }

                @Override public void onChange(boolean selfChange) {
                    //呼叫记录一有更新就把缓存清空
                    RecommendCallCache.clearCallTimes();
                }
            });
    }

    // 关系关键字
    String[] relationKeywords = new String[] {
        "爷", "奶", "姑", "爸", "妈", "姐", "儿", "哥", "老",
        "弟", "宝贝", "叔", "爹", "媳妇", "孙子", "孙女"
    };
}
