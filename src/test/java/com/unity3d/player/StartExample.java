/*
 * A runnable walkthrough rather than a check: it asserts nothing and only prints. It launches the
 * app, agrees to the dialog, then calls the banner methods and the splash container methods in
 * order. After each call, step idles the main looper and prints a recursive description of the
 * content view. The output thus shows the view tree as each call leaves it.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches the app from its manifest, agrees to the privacy dialog, then makes the
 * static calls that the game's C# scripts make, printing what the content view holds after each.
 * Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Set once in run and read by step, so run must assign it before the first step call.
     */
    private ViewGroup content;

    @Test
    public void run() throws Exception {
        Activity activity = AppLauncher.launch();
        content = activity.findViewById(android.R.id.content);
        System.out.println("launched " + activity.getClass().getSimpleName());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " ["
                + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        // Agreeing first closes the dialog so the later steps run as they would after consent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.idle();
        System.out.println("press 同意 -> dialog showing: " + dialog.isShowing());

        AdPlugin.initBanner("demo-placement", "demo-scenario");
        step("AdPlugin.initBanner(\"demo-placement\", \"demo-scenario\")");
        AdPlugin.hideBanner();
        step("AdPlugin.hideBanner()");
        AdPlugin.showBanner();
        step("AdPlugin.showBanner()");
        AdPlugin.destroyBanner();
        step("AdPlugin.destroyBanner()");

        SplashAdHelper.createAdContainer(activity);
        step("SplashAdHelper.createAdContainer(activity)");
        ViewGroup splash = SplashAdHelper.getAdContainer();
        System.out.println("SplashAdHelper.getAdContainer() -> " + describe(splash));
        SplashAdHelper.removeAdContainer(activity);
        step("SplashAdHelper.removeAdContainer(activity)");
        // The container reference was taken before removal because getAdContainer no longer
        // returns it afterwards.
        System.out.println("    splash container attached: " + (splash.getParent() != null));
    }

    /**
     * Idles before printing so the description shows the state after any posted work, not before.
     */
    private void step(String call) {
        AppLauncher.idle();
        System.out.println(call + "\n    content: " + describe(content));
    }

    /**
     * Describes a view and, recursively, its children. Any visibility other than VISIBLE prints as
     * gone, including INVISIBLE. A banner adds its placement, scenario and loaded flag. For
     * example, a visible group holding one loaded banner prints its class name, then " visible
     * holding [ATBannerView visible placement=p scenario=s loaded=true]".
     */
    private static String describe(View view) {
        if (view == null) {
            return "null";
        }
        String text = view.getClass().getSimpleName()
                + (view.getVisibility() == View.VISIBLE ? " visible" : " gone");
        if (view instanceof ATBannerView) {
            ATBannerView banner = (ATBannerView) view;
            text += " placement=" + banner.getPlacementId() + " scenario=" + banner.getScenario()
                    + " loaded=" + banner.isLoaded();
        }
        // Non-groups and empty groups get no bracket, so an emptied container prints just its
        // class and visibility.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            StringBuilder children = new StringBuilder();
            for (int i = 0; i < group.getChildCount(); i++) {
                children.append(i == 0 ? "" : ", ").append(describe(group.getChildAt(i)));
            }
            text += " holding [" + children + "]";
        }
        return text;
    }
}
