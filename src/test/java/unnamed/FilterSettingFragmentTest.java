/*
 * Drives the filter settings screen as the app hosts it, through the intent ActivityNavigator
 * builds for FilterSettingFragment. One test picks the black-list rule in the rule dialog and
 * expects it stored in TpSafeConfigImpl and its label shown on the screen. The other stores one
 * black-list entry and expects the black-list row to open a list that shows it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FilterSettingFragmentTest {

    @Before
    public void freshAppData() throws Exception {
        // Every store the filter screens read is passed to AppRun.fresh, so each test starts from
        // the same app data and sees only the entries it inserts itself.
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
    }


    @Test
    public void choosingTheBlackListRuleStoresItAndShowsIt() throws Exception {
        // The component of the navigator's intent names the host activity, and Class.forName
        // builds that class, so the fragment runs inside the same activity and extras the app
        // would use.
        Intent intent = ActivityNavigator.createIntent(FilterSettingFragment.class);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppRun.run(500);
        // Ids are looked up by resource name when the test runs, after the screen has had 500 ms
        // to build its views.
        int row = activity.getResources().getIdentifier("intercept_model", "id", activity.getPackageName());
        int black = activity.getResources().getIdentifier("rb_black", "id", activity.getPackageName());

        AppRun.click(activity.findViewById(row));
        AppRun.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.getWindow().getDecorView().findViewById(black).getParent()).check(black);
        AppRun.run(300);

        // The rule is asserted before the dialog is dismissed, so it must be saved when the option
        // is chosen and not when the dialog closes.
        assertEquals(Rule.BLACK, TpSafeConfigImpl.getInstance().getInterceptRule());
        dialog.dismiss();
        AppRun.run(300);
        // The message argument prints every text on the screen when the label is missing.
        assertTrue(AppRun.texts(activity).toString(), AppRun.texts(activity).contains(Rule.BLACK.getValue()));
    }

    @Test
    public void theBlackListRowOpensTheListWithItsNumbers() throws Exception {
        // The app is started before the entry is inserted, and the screen is opened after it, so
        // the list finds the entry on its first load.
        AppRun.started();
        BlackListEntity black = new BlackListEntity();
        black.number = "13800138000";
        black.name = "骚扰者";
        black.time = System.currentTimeMillis();
        BlackListDao.getInstance().insert(black);
        Intent intent = ActivityNavigator.createIntent(FilterSettingFragment.class);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppRun.run(500);

        AppRun.click(activity.findViewById(activity.getResources().getIdentifier("black_list", "id", activity.getPackageName())));
        Activity list = AppRun.follow(activity);

        // The list shows an entry as its number followed by its name in parentheses.
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("13800138000 (骚扰者)"));
    }
}
