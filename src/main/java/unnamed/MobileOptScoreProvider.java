/*
 * Supplies the mobile-optimization score, out of 20. Within five minutes of the last finished
 * clean it reports the full 20 at once. Otherwise it schedules a size scan and lowers the score as
 * found bytes accumulate, measured against used storage.
 */
package unnamed;

import com.soldabex.safe.common.statfs.StatFsHelper;
import com.soldabex.safe.home.common.score.ScoreType;

final class MobileOptScoreProvider implements ScoreItem {
    /**
     * Last dispatched score; a newly computed score equal to it is not sent again, including 0 at
     * the start.
     */
    int lastScore;
    long scannedSize;

    @Override
    public final ScoreType getScoreType() {
        return ScoreType.MobileOpt;
    }

    @Override
    public final void performAction() {
        long availableBytes = StatFsHelper.getAvailableMemory(AppHolder.getContext());
        AppHolder.getContext();
        final long usedBytes = StatFsHelper.getTotalMemory() - availableBytes;
        if (Math.abs(System.currentTimeMillis() - AndroidCompat.counter) > 300000L) {
            TaskScheduler2.INSTANCE.scheduleListener(new SizeListener() {
                @Override
                public final void onStart() {
                    scannedSize = 0L;
                    lastScore = 0;
                }

                @Override
                public final void onSizeAdded(CleanItem item) {
                    scannedSize = scannedSize + item.size;
                    // Example: with 8 GB used and 2 GB found, the score is 20 - 40/8 = 15. With 1
                    // GB found it is 20 - 2 = 18, because the division truncates.
                    int score = 20 - (int) (20L * scannedSize / usedBytes);
                    if (lastScore != score) {
                        ScoreManagerHolder.getInstance().dispatchUpdate(MobileOptScoreProvider.this, score);
                        lastScore = score;
                    }
                }

                @Override
                public final void onReset() {
                    scannedSize = 0;
                    lastScore = 0;
                }
            });
            return;
        }
        ScoreManagerHolder.getInstance().dispatchUpdate(this, 20);
    }
}
