/*
 * Keeps the last virus scan's verdicts in one process-wide singleton. addResults sorts incoming
 * entries into one list per verdict, and the pages read counts, a summary and copies of the lists
 * from it. The lists are touched only under the instance lock. removeItem trims them as apps are
 * uninstalled or files deleted, and reportStats writes the counts to the scan log. Nothing empties
 * the store by itself, so clearAll must run before a new scan's results are added, or they pile
 * onto the old ones.
 */
package unnamed;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the last virus scan, sorted by verdict: flag 1 virus, 4 dangerous, 3 pseudo
 * (counterfeit), 5 suspect (privacy permissions), 2 whitelisted by signature; flag 0 apps are safe
 * and only counted. Shared by the scan screen, its result pages and the cloud-protect page.
 */
public final class ScanResultStore {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ScanResultStore instance = new ScanResultStore();

    final List<VirusAppEntity> virusList = new ArrayList<VirusAppEntity>();
    final List<VirusAppEntity> dangerousList = new ArrayList<VirusAppEntity>();
    final List<VirusAppEntity> pseudoList = new ArrayList<VirusAppEntity>();
    final List<VirusAppEntity> suspectList = new ArrayList<VirusAppEntity>();
    final List<VirusAppEntity> whiteList = new ArrayList<VirusAppEntity>();
    /**
     * Number of flag-0 and unknown-flag entries; these apps are only counted, never stored.
     */
    private int safeCount;

    private ScanResultStore() {
    }

    public static ScanResultStore getInstance() {
        return instance;
    }

    /** 2 when viruses or dangerous apps were found, 1 for pseudo or suspect apps only, else 0. */
    public static synchronized int getStatus() {
        // Example: one pseudo entry and no viruses gives 1, while one virus gives 2 whatever else
        // is present.
        if (!instance.virusList.isEmpty() || !instance.dangerousList.isEmpty()) {
            return 2;
        }
        // Suspect entries raise the status only when the privacy feature is on; otherwise they
        // leave it at 0.
        if (!instance.pseudoList.isEmpty() || (AppConfig.privacyEnabled && !instance.suspectList.isEmpty())) {
            return 1;
        }
        return 0;
    }

    public final synchronized void clearAll() {
        virusList.clear();
        dangerousList.clear();
        pseudoList.clear();
        suspectList.clear();
        whiteList.clear();
        // safeCount is reset along with the lists, so the credible row in getSummary starts again
        // from zero.
        safeCount = 0;
    }

    public final void reset() {
        clearAll();
    }

    public final synchronized void addResults(List<VirusAppEntity> results) {
        if (results == null) {
            return;
        }
        // Entries are appended without a duplicate check, so adding the same list twice counts
        // each app twice.
        for (VirusAppEntity entity : results) {
            // Header rows are list decoration, not apps, and null entries are skipped instead of
            // failing the loop.
            if (entity == null || entity.isHeader) {
                continue;
            }
            switch (entity.flag) {
                case 1:
                    virusList.add(entity);
                    break;
                case 4:
                    dangerousList.add(entity);
                    break;
                case 3:
                    pseudoList.add(entity);
                    break;
                case 5:
                    suspectList.add(entity);
                    break;
                case 2:
                    whiteList.add(entity);
                    break;
                // Flag 0, and any flag not listed above, only raises safeCount.
                default:
                    safeCount++;
                    break;
            }
        }
    }

    /**
     * Writes one scan-log row (table av_logs): start time, number of apps scanned as type, the
     * state as result (0 done, -1 cancelled, -2 cloud scan failed) and the counts per verdict.
     */
    public final synchronized void reportStats(long startTime, int scanCount, int state) {
        // The counts are the ones held at call time, so results must be added before the stats are
        // reported.
        VirusLogEntity log = new VirusLogEntity();
        log.time = startTime;
        log.type = scanCount;
        log.result = state;
        log.virus = virusList.size();
        log.danger = dangerousList.size();
        log.pseudo = pseudoList.size();
        log.suspect = suspectList.size();
        log.whitelist = whiteList.size();
        // detail is always written empty here.
        log.detail = "";
        ScanLogDao.getInstance().insert(log);
    }

    /** Drops an entry after it was deleted (isApk: key is the file path) or uninstalled (package). */
    public final synchronized boolean removeItem(boolean isApk, String key) {
        boolean removed = false;
        // Every list is searched, not only the one the entry's flag would point to.
        for (List<VirusAppEntity> list : allLists()) {
            // Walking from the end keeps indexes valid after remove(i), so consecutive matches are
            // not skipped.
            for (int i = list.size() - 1; i >= 0; i--) {
                VirusAppEntity e = list.get(i);
                String value = isApk ? e.apkPath : e.pkgName;
                // The entry's kind must match: an APK file never matches a package key, and the
                // reverse. A null key removes nothing.
                if (e.isApkFile == isApk && key != null && key.equals(value)) {
                    list.remove(i);
                    removed = true;
                }
            }
        }
        return removed;
    }

    /** One row per verdict that has entries: its title and the number of apps. */
    public final synchronized List<VirusResultTitle> getSummary() {
        // Titles come from the current skin, so their text follows the active theme.
        SkinProxy proxy = SkinManager.getCurrentSkin(AppContext.getContext());
        List<VirusResultTitle> titles = new ArrayList<VirusResultTitle>();
        if (!virusList.isEmpty()) {
            titles.add(new VirusResultTitle(proxy.getString("av_result_title_virus"), virusList.size()));
        }
        if (!dangerousList.isEmpty()) {
            titles.add(new VirusResultTitle(proxy.getString("av_result_title_dangerous"), dangerousList.size()));
        }
        if (!pseudoList.isEmpty()) {
            titles.add(new VirusResultTitle(proxy.getString("av_result_title_pseudo"), pseudoList.size()));
        }
        // Suspect apps get a row only with the privacy feature on, the same rule getStatus uses.
        if (AppConfig.privacyEnabled && !suspectList.isEmpty()) {
            titles.add(new VirusResultTitle(proxy.getString("av_result_title_suspect"), suspectList.size()));
        }
        // The whitelist row is always added, even with a count of zero.
        titles.add(new VirusResultTitle(proxy.getString("av_result_title_whitelist"), whiteList.size()));
        // Nothing risky found: the apps scanned are listed as credible.
        if (titles.size() == 1) {
            // Example: 40 safe apps and 3 whitelisted, with nothing else, gives [credible 40,
            // whitelist 3]. One virus and 3 whitelisted gives [virus 1, whitelist 3] with no
            // credible row. With privacy off, suspect entries alone also end up here.
            titles.add(0, new VirusResultTitle(proxy.getString("av_result_title_credible"), safeCount));
        }
        return titles;
    }

    /** The getters hand out copies: the result pages add headers to theirs and clear them when they close. */
    public final synchronized List<VirusAppEntity> getVirusList() {
        // This is a shallow copy: the list is new but the entities are shared, so changes to an
        // entity's fields show in the store too.
        return new ArrayList<VirusAppEntity>(virusList);
    }

    public final synchronized List<VirusAppEntity> getDangerousList() {
        return new ArrayList<VirusAppEntity>(dangerousList);
    }

    public final synchronized List<VirusAppEntity> getPseudoList() {
        return new ArrayList<VirusAppEntity>(pseudoList);
    }

    public final synchronized List<VirusAppEntity> getSuspectList() {
        return new ArrayList<VirusAppEntity>(suspectList);
    }

    /**
     * The order is fixed, and removeItem walks the lists in this order.
     */
    private List<List<VirusAppEntity>> allLists() {
        List<List<VirusAppEntity>> lists = new ArrayList<List<VirusAppEntity>>();
        lists.add(virusList);
        lists.add(dangerousList);
        lists.add(pseudoList);
        lists.add(suspectList);
        lists.add(whiteList);
        return lists;
    }
}
