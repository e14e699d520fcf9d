/*
 * Data binder that reads every keyword through the shared KeywordDao singleton, in ascending
 * order.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity;

import java.util.List;

public final class KeywordListBinder implements DataBinder {
    public KeywordDao keywordDao;

    public KeywordListBinder() {
        this.keywordDao = KeywordDao.getInstance();
    }

    public final List<KeywordEntity> getKeywords() {
        return this.keywordDao.queryAllOrdered("asc");
    }
}
