/*
 * Tests for the consent dialog that launch shows. The dialog must show fixed title and button
 * texts and must not be cancelable. Agreeing stores true under "hasAgreed" in the "PrivacyPrefs"
 * preferences, and a later launch then creates no dialog. Rejecting finishes the activity, stores
 * nothing and leaves the next launch asking again. Each linked title in the message opens its own
 * address through an ACTION_VIEW intent.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

    /**
     * Clicks a button on the latest dialog and idles so its handler's effects have run. It returns
     * that dialog so the caller can compare it with a later one.
     */
    private static AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        AppLauncher.idle();
        return dialog;
    }

    /**
     * A missing key reads as false, so a rejection that writes nothing counts as not agreed.
     */
    private static boolean agreed(Activity activity) {
        return activity.getSharedPreferences("PrivacyPrefs", Context.MODE_PRIVATE)
                .getBoolean("hasAgreed", false);
    }

    @Test
    public void launchRecordsActivityAndAsksForConsent() throws Exception {
        Activity activity = AppLauncher.launch();

        assertTrue(activity instanceof MainActivity);
        assertSame(activity, MainActivity.currentActivity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("隐私政策提示", shadowOf(dialog).getTitle().toString());
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒绝", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Not cancelable: back or an outside touch cannot dismiss the dialog without a choice.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void agreeIsStoredAndLaterLaunchesAskNoMore() throws Exception {
        Activity activity = AppLauncher.launch();
        AlertDialog dialog = press(AlertDialog.BUTTON_POSITIVE);

        assertFalse(dialog.isShowing());
        assertTrue(agreed(activity));
        AppLauncher.launch();
        // The latest dialog is still the first one, which shows the second launch created no
        // dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rejectFinishesAndStoresNothing() throws Exception {
        Activity activity = AppLauncher.launch();
        AlertDialog dialog = press(AlertDialog.BUTTON_NEGATIVE);

        assertTrue(activity.isFinishing());
        assertFalse(agreed(activity));
        AppLauncher.launch();
        // After a rejection the second launch opens a new dialog, distinct from the first and
        // showing.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void eachTitleOpensItsOwnUrl() throws Exception {
        Activity activity = AppLauncher.launch();
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);

        assertEquals("http://policy.example/privacy/", tap(activity, message, "《隐私政策》"));
        assertEquals("http://policy.example/agreement/", tap(activity, message, "《用户协议》"));
    }

    /**
     * Finds the title in the message and requires exactly one ClickableSpan covering exactly that
     * title. For example, a six-character title starting at index 10 needs a span from 10 to 16.
     * The helper then clicks the span and returns the data of the ACTION_VIEW intent it started.
     */
    private static String tap(Activity activity, TextView message, String title) {
        Spanned text = (Spanned) message.getText();
        int start = text.toString().indexOf(title);
        ClickableSpan[] spans = text.getSpans(start, start + title.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(start + title.length(), text.getSpanEnd(spans[0]));
        spans[0].onClick(message);
        // Takes the intent that the span's click started on this activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
