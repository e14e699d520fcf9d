/*
 * Runs report work off the main thread for ReportPage, with the job chosen by taskType. Type 2
 * turns SMS entities into report items, type 3 turns call log entries into mark items, and type 4
 * bulk-inserts the page's reported list into local storage. onPreExecute starts the refresh
 * indicator. For types 2 and 3, onPostExecute copies the built items into the page's reported list
 * and sends the request with the page as callback, whose success reply later starts a type 4 task.
 * Type 4 returns null, and onPostExecute takes that as the cue to refresh the view.
 */
package unnamed;

import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;

import com.soldabex.safe.common.phone.call.entity.CallLogEntity;
import com.soldabex.safe.common.phone.sms.SmsEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class ReportTask extends AsyncTask {
    final ReportPage page;
    private int taskType;

    ReportTask(ReportPage page, int taskType){
        this.page = page;
        this.taskType = taskType;
    }

    @Override
    protected final void onPreExecute() {
        this.page.view.setRefreshing(true);
    }

    // Dispatch by taskType
    @Override
    protected final Object doInBackground(Object[] data) {
        List<ReportItem> output = null;

        switch (this.taskType) {
            case 2: { // TASK_REPORT_SMS
                // Type 2 expects data[0] to be a list of SmsEntity. Each entity becomes an
                // SMS-typed item that keeps its address, body, date and id.
                List smsList = (List) data[0];
                output = new ArrayList<ReportItem>(smsList.size());
                Iterator iter = smsList.iterator();
                while (iter.hasNext()) {
                    SmsEntity smsEntity = (SmsEntity) iter.next();
                    ReportItem smsItem = new ReportItem();
                    smsItem.phone = smsEntity.address;
                    smsItem.content = smsEntity.body;
                    smsItem.reportTime = smsEntity.date;
                    smsItem.smsId = smsEntity.id;
                    smsItem.type = MarkType.markedSms.value;
                    smsItem.tag = MarkType.markedSms.description;
                    output.add(smsItem);
                }
                break;
            }
            case 3: { // TASK_MARK_NUMBER
                // Type 3 expects data[0] to be a list of CallLogEntity and data[1] to be the
                // MarkType to apply.
                output = loadCallLogs(data[0], (MarkType) data[1]);
                break;
            }
            case 4: { // save the reported items locally
                if (!this.page.reported.isEmpty()) {
                    // The first item's type decides the table
                    boolean isSms = this.page.reported.get(0).type == MarkType.markedSms.value;
                    String table = isSms ? "sms_reported" : "phone_number_marked";
                    Uri uri = Uri.parse("content://com.soldabex.safe.unicom.dbhelpermanager.provider/" + table);
                    // One ContentValues is built per item in list order, and all of them go into
                    // the single table chosen above in one bulkInsert call.
                    ContentValues[] valuesArray = new ContentValues[this.page.reported.size()];
                    int i = 0;
                    while (i < this.page.reported.size()) {
                        valuesArray[i] = ReportDatabaseHelper.toContentValues(this.page.reported.get(i));
                        i++;
                    }
                    AppContext.getContext().getContentResolver().bulkInsert(uri, valuesArray);
                }
                break;
            }
        }
        return output;
    }

    // Dispatch results by taskType
    @Override
    protected final void onPostExecute(Object result) {
        List items = (List) result;
        // A null result comes only from type 4 or an unknown type, because types 2 and 3 always
        // build a list, even an empty one.
        if (items == null) {
            switch (this.taskType) {
                case 4: { // After saving, refresh the view
                    this.page.view.updateContentView();
                    break;
                }
            }
        } else {
            switch (this.taskType) {
                case 2: { // TASK_REPORT_SMS
                    Logger2.debug("ReportPageDataBinder", "onPostExecute: TASK_REPORT_SMS");
                    // Clearing before addAll replaces the items of an earlier request instead of
                    // appending to them, so the later save stores only this batch.
                    this.page.reported.clear();
                    this.page.reported.addAll(items);
                    // Send report
                    HttpHelper.requestJson(ReportPayloads.buildSmsReportJson(items), page);
                    break;
                }
                case 3: { // TASK_MARK_NUMBER
                    Logger2.debug("ReportPageDataBinder", "onPostExecute: TASK_MARK_NUMBER");
                    this.page.reported.clear();
                    this.page.reported.addAll(items);
                    // Send mark
                    HttpHelper.requestJson(ReportPayloads.buildMarkReportJson(items), page);
                    break;
                }
            }
        }
    }

    // Builds one item per distinct number in the call log list
    private static List<ReportItem> loadCallLogs(Object dataObj, MarkType markType) {
        List inputList = (List) dataObj;
        List<ReportItem> output = new ArrayList<ReportItem>(inputList.size());
        Set set = new HashSet(inputList.size());
        Iterator iter = inputList.iterator();
        while (iter.hasNext()) {
            CallLogEntity entity = (CallLogEntity) iter.next();
            String number = entity.number;
            // The set keeps the first occurrence of each number. For example, three entries with
            // numbers A, B, A give two items, A then B, in input order.
            if (!set.contains(number)) {
                set.add(number);
                ReportItem item = new ReportItem();
                item.phone = number;
                item.type = markType.value;
                item.tag = markType.description;
                // Each item is stamped with the time it was built, not with the time of the call.
                item.reportTime = System.currentTimeMillis();
                output.add(item);
            }
        }
        return output;
    }
}
