/*
 * Module named report_quickly. initialize registers the report database helper. Every command
 * first hands the three mirror tables to ReportIntentService. It then opens TabPageActivity on
 * ReportPageFragment with a title and a type string chosen by the command.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.module.reportquickly.service.ReportIntentService;

/**
 * Quick report ("report_quickly"): keeps the mirror of call log, SMS inbox and contacts that the
 * report pickers read, and opens the report pages: command 27 the marked numbers, any other
 * command the reported SMS.
 */
public final class ReportQuicklyModule implements Module {

    @Override
    public String getName() {
        return "report_quickly";
    }

    @Override
    public void initialize() {
        ReportDatabaseHelper.getInstance().register();
    }

    @Override
    public void handleCommand(Context context, int command, Bundle... args) {
        // Brings the mirror tables up to date (each sync runs at most once an hour)
        ReportIntentService.startReport(new CallLogTable());
        ReportIntentService.startReport(new SmsInboxTable());
        ReportIntentService.startReport(new ContactsTable());

        // Example: command 27 gives type REPORT_QUICKLY_NUMBER and title key rq_mark_phone_title;
        // command 0, or any other, gives REPORT_QUICKLY_SMS and rq_report_sms_title.
        boolean numbers = command == 27;
        Bundle bundle = new Bundle();
        bundle.putString("type", numbers ? "REPORT_QUICKLY_NUMBER" : "REPORT_QUICKLY_SMS");
        Intent intent = new Intent(context, TabPageActivity.class);
        // A Class is Serializable, so the fragment class itself travels in the intent under
        // launchFragment.
        intent.putExtra("launchFragment", ReportPageFragment.class);
        intent.putExtra("title_string", SkinManager.getCurrentSkin(AppHolder.getContext())
                .getString(numbers ? "rq_mark_phone_title" : "rq_report_sms_title"));
        intent.putExtra("bundle", bundle);
        // NEW_TASK lets the page start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
