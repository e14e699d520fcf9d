/*
 * Exercises the feedback screen's submit button against the local gateway's "feedback" table. A
 * valid question and email add one row, carrying the phone number set in preferences, and the
 * screen closes. An invalid email or a blank question adds no row and leaves the screen open. Rows
 * are counted before each submit, so rows left by other tests do not matter.
 */
package com.soldabex.safe.module.feedback.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.soldabex.safe.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.GatewayServer;
import unnamed.AppHolder;
import unnamed.HeartPreferences;
import unnamed.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * View ids are resolved by name through the current skin.
     */
    private static int id(String name) {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getId(name);
    }

    /**
     * Fills both fields, then taps submit.
     */
    private static void submit(FeedbackActivity activity, String question, String email) {
        ((EditText) activity.findViewById(id("et_feedback_question"))).setText(question);
        ((EditText) activity.findViewById(id("et_feedback_email"))).setText(email);
        AppRun.click(activity.findViewById(id("btn_feedback_submit")));
    }

    @Test
    public void aValidQuestionIsPostedAsMessage10AndTheScreenCloses() throws Exception {
        final GatewayServer gateway = AppRun.gateway();
        final List<JSONObject> kept = gateway.table("feedback");
        // The new row is expected at index before, the first position after the rows already
        // present.
        final int before = kept.size();
        HeartPreferences.getInstance().setSelfPhone("13800001111");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        submit(activity, "the app is slow", "me.user@mail.example.com");

        // Finishing is taken as the sign the post completed; the row is read only after that.
        assertTrue(AppRun.until(activity::isFinishing, 10000));
        JSONObject item = kept.get(before);
        assertEquals("the app is slow", item.getString("content"));
        assertEquals("me.user@mail.example.com", item.getString("email"));
        assertEquals("13800001111", item.getString("phone"));
    }

    @Test
    public void aBadEmailOrEmptyQuestionSendsNothing() throws Exception {
        final List<JSONObject> kept = AppRun.gateway().table("feedback");
        final int before = kept.size();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        submit(activity, "question", "not-an-email");
        // A question of only spaces must count as empty.
        submit(activity, "   ", "me@mail.example.com");
        // Runs the clock, sleeps for real so background work can finish, then runs the clock again
        // so any result that work posted is handled before the checks.
        AppRun.run(1000);
        Thread.sleep(1000);
        AppRun.run(100);

        assertFalse(activity.isFinishing());
        assertEquals(before, kept.size());
    }
}
