package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Classes flavour: the list home (HomeFragment2), whose module rows open their modules and whose drawer (UserFragment) its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ClassesFlavourHomeTest {

    @Test
    public void aModuleRowOpensItsModuleAndTheDrawerTheMessageCenter() throws Exception {
        AppRun.gateway();
        Activity home = AppRun.firstRun();
        assertEquals(HomeFragment2.class, home.getIntent().getSerializableExtra("main_fragment"));

        AppRun.click((View) AppRun.withText(home.getWindow().getDecorView(), "流量管理").getParent());
        assertEquals(TrafficFragment.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("main_fragment"));

        AppRun.click(home.findViewById(id(home, "layout_my")));
        AppRun.click(home.findViewById(id(home, "layout_system_center")));
        assertEquals(MessageCenterFragment.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("main_fragment"));
    }

    private static int id(Activity activity, String name) {
        return SkinManager.getCurrentSkin(activity).getId(name);
    }
}
