/*
 * Adds keywords through the keyword list screen's dialog and checks which ones are kept. add opens
 * the dialog with the floating button, types the keyword, confirms and closes the dialog. The test
 * feeds in rejected and accepted inputs and compares both the keyword store and the list on the
 * screen with the two it expects to be kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.soldabex.safe.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeywordListFragmentTest {

    @Before
    public void freshAppData() throws Exception {
        AppRun.fresh(SpamCallDao.class, SpamSmsDao.class, BlackListDao.class, WhiteListTable.class, RedListDao.class, KeywordDao.class, CallFilterStrategy.class, TpSafeConfigImpl.class, ReportDatabaseHelper.class, ContactHelper.class);
    }


    /**
     * Returns 0 when no id has that name, and findViewById then returns null.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static void add(Activity activity, String keyword) {
        AppRun.click(activity.findViewById(id(activity, "keyword_float_btn")));
        AppRun.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((EditText) root.findViewById(id(activity, "et_keywords"))).setText(keyword);
        AppRun.click(AppRun.button(root, "确定"));
        AppRun.run(300);
        // The dialog is dismissed here because it may stay open after a rejected input, and the
        // next add must find a new latest dialog.
        dialog.dismiss();
        AppRun.run(100);
    }

    @Test
    public void keywordsOfOneToSixCharactersWithoutSpacesAreAddedAndListed() {
        Intent intent = ActivityNavigator.createIntent(KeywordListFragment.class);
        Activity activity = Robolectric.buildActivity(StandardActivity(intent), intent).setup().get();
        AppRun.run(500);

        // The space makes this input rejected.
        add(activity, "ab c");
        add(activity, "");
        // Seven characters is one too many, so this is rejected while the six-character input
        // below is kept. The repeated "abcdef" is a duplicate and is not stored again.
        add(activity, "abcdefg");
        add(activity, "abcdef");
        add(activity, "abcdef");
        add(activity, "贷款");

        List<String> stored = new ArrayList<>();
        // Ascending order returns the keywords in the order they were added, as the expected list
        // shows.
        for (Object keyword : KeywordDao.getInstance().queryAllOrdered("asc")) {
            stored.add(((com.soldabex.safe.module.filter.sms.model.entity.KeywordEntity) keyword).keyword);
        }
        assertEquals(List.of("abcdef", "贷款"), stored);
        ListView list = activity.findViewById(id(activity, "lv_keyword"));
        // The adapter holds only the two stored keywords, so rejected input never reaches the
        // list.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(AppRun.texts(activity).contains("贷款"));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> StandardActivity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
