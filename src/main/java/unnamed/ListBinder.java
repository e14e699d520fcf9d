/*
 * Gathers red, white or black list entries into one list of BasisListEntity for data binding. The
 * constructor caches the three shared DAO instances and looks up an SmsBlockService in the module
 * registry. getListByType picks a DAO by the type string and copies the result of its ascending
 * query.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.tpsafe.model.entity.BasisListEntity;

import java.util.ArrayList;
import java.util.List;

public final class ListBinder implements DataBinder {

    public RedListDao redList;
    public WhiteListTable whiteList;
    public BlackListDao blackList;
    /**
     * Stays null when the registry has no module under that key or the module is another type.
     */
    public SmsBlockService smsService;

    public ListBinder() {
        this.redList = RedListDao.getInstance();
        this.whiteList = WhiteListTable.getInstance();
        this.blackList = BlackListDao.getInstance();
        Module register = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
        if (register != null && register instanceof SmsBlockService) {
            smsService = (SmsBlockService) register;
        }
    }

    public final List<BasisListEntity> getListByType(final String type) {
        if (TextUtils.isEmpty(type)) {
            // A null or empty type returns null, while an unrecognised type returns an empty list.
            return null;
        }

        List<? extends BasisListEntity> origListSource = null;
        if ("red".equals(type)) {
            origListSource = redList.queryAllOrdered("asc");
        }
        if ("white".equals(type)) {
            origListSource = whiteList.queryAllOrdered("asc");
        }
        if ("black".equals(type)) {
            origListSource = blackList.queryAllOrdered("asc");
        }
        // The copy widens the element type to BasisListEntity and is a new list, so changing it
        // leaves the DAO result as it was.
        List<BasisListEntity> target = new ArrayList<>();
        if (origListSource != null) {
            for (int i = 0; i < origListSource.size(); i++) {
                target.add(origListSource.get(i));
            }
        }
        return target;
    }
}
