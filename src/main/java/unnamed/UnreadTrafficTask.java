/*
 * Task that reads the unread and the full traffic logs and sets each unread record's mobile value
 * from the full log. For two packages it may also fire a phone query. It returns whatever
 * removeLogs gives for the unread list.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Pairs each unread traffic record with the usage value from the first full-log entry that has the
 * same package.
 */
public final class UnreadTrafficTask extends Task {
	final HeartDataBinder binder;

	public UnreadTrafficTask(HeartDataBinder heartDataBinder) {
		binder = heartDataBinder;
	}

	@Override
	protected final Object compute() throws Exception {
		int i = 0;
		// Both queries use index 0. Unread records are the ones returned and removed, while the
		// full log only supplies usage values.
		List<AppTrafficRecord> list = LogQuery.DEFAULT_INSTANCE.getUnreadLogs(i);
		List<AppTrafficRecord> allLogs = LogQuery.DEFAULT_INSTANCE.getLogs(i);
		if (list != null && list.size() > 0) {
			Iterator<AppTrafficRecord> iterator = list.iterator();
			while (iterator.hasNext()) {
				AppTrafficRecord record = iterator.next();
				// The usage value starts at zero, so a package with no match in the full log shows
				// 0.
				record.mobile = 0L;
				// The query is sent only for the two listed packages, only after registration, and
				// only if the stored phone is not the literal text "null". It can be sent once for
				// each matching record.
				if (("com.tencent.mm".equals(record.pkgName) || "com.ss.android.article.news".equals(record.pkgName))
						&& HeartPreferences.getInstance().isFirstRegister()
						&& !"null".equals(HeartPreferences.getInstance().getSelfPhone()) && AppConfig.bigDataEnabled) {
					// The callback is handed the page as it is at this moment, not the binder, so
					// a later page swap does not redirect the reply.
					TrafficLogDelegate page = binder.page;
					HttpClientHelper.postJson(PhoneServiceClient.queryPhone(HeartPreferences.getInstance().getSelfPhone()),
							new OrderListCallback(page), null);
				}

				// The full-log scan is nested inside the loop over unread records, so the cost
				// grows with both lists; for example, 10 unread and 50 logged records take up to
				// 500 comparisons.
				if (allLogs != null && allLogs.size() > 0) {
					Iterator<AppTrafficRecord> otherIterator = allLogs.iterator();
					while (otherIterator.hasNext()) {
						AppTrafficRecord other = otherIterator.next();
						// A matched entry is removed so it feeds at most one record. The break
						// leaves the loop before the iterator runs again, so there is no
						// ConcurrentModificationException.
						if (record.pkgName.equals(other.pkgName)) {
							// Matching is exact string equality on package names. With two unread
							// records of one package, the first takes the first logged value and
							// the second takes the next, because each match is removed.
							record.mobile = other.mobile;
							allLogs.remove(other);
							break;
						}
					}
				}
			}
		}
		// The list passed here may be null or empty when there are no unread logs.
		return LogQuery.DEFAULT_INSTANCE.removeLogs(list);
	}
}
