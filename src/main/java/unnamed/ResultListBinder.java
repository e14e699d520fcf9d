/*
 * Builds the whitelist tab. It copies the store's whitelist, prepends a header entry carrying the
 * title format and item count when the copy is not empty, and adds a VirusResultFragment for the
 * result.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.ArrayList;
import java.util.List;

public final class ResultListBinder implements DataBinder {

    public static void addWhitelistSection(ScanResultStore result, List<Fragment> container, String titleFormat) {
        // Copying keeps the header out of result.whiteList. An empty whitelist gets no header but
        // still gets a fragment.
        List<VirusAppEntity> whiteList = new ArrayList<VirusAppEntity>(result.whiteList);
        if (whiteList.size() > 0) {
            VirusAppEntity header = new VirusAppEntity();
            header.isHeader = true;
            header.exists = false;
            header.headerFormat = titleFormat;
            header.headerFormatCount = whiteList.size();
            whiteList.add(0, header);
        }

        container.add(VirusResultFragment.newInstance("whitelist", whiteList));
    }

}
