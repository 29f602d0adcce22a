/*
 * Robolectric tests that drive AdPlugin's static banner calls against a launched app and inspect
 * the activity's content view. Each test counts the content view's children before acting, so its
 * asserts are relative to whatever the launch already put there. After the calls it runs
 * AppLauncher.idle, and only then asserts, so any work the calls post to the main looper has run.
 * The tests check four things: the banner is added, hidden, shown and removed; late show and hide
 * calls after a destroy do no harm; and with no banner, show and hide change nothing.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPluginTest {

    @Test
    public void bannerIsAddedShownHiddenAndDestroyed() throws Exception {
        Activity activity = AppLauncher.launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        AdPlugin.initBanner("b-placement", "b-scenario");
        AppLauncher.idle();
        assertEquals(before + 1, content.getChildCount());
        // The new container is appended last, so it sits at index before; with two children before
        // launch it is child 2.
        FrameLayout container = (FrameLayout) content.getChildAt(before);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.BOTTOM, params.gravity);
        ATBannerView banner = (ATBannerView) container.getChildAt(0);
        // The banner's width is the screen width in pixels, while the container's width is
        // MATCH_PARENT.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
                banner.getLayoutParams().width);
        assertEquals("b-placement", banner.getPlacementId());
        assertEquals("b-scenario", banner.getScenario());
        assertTrue(banner.isLoaded());

        AdPlugin.hideBanner();
        AppLauncher.idle();
        // Hiding sets both the container and the banner to GONE, and showing restores both to
        // VISIBLE.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());

        AdPlugin.showBanner();
        AppLauncher.idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());

        AdPlugin.destroyBanner();
        AppLauncher.idle();
        // Destroying detaches the container and the banner, and the child count returns to the
        // launch value.
        assertNull(container.getParent());
        assertNull(banner.getParent());
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void showAndHideQueuedAfterDestroyDoNotCrash() throws Exception {
        Activity activity = AppLauncher.launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        AdPlugin.initBanner("b-placement", "b-scenario");
        AppLauncher.idle();

        // The game's scripts call from their own thread, so all three runnables queue up.
        Thread scripts = new Thread(() -> {
            AdPlugin.destroyBanner();
            AdPlugin.showBanner();
            AdPlugin.hideBanner();
        });
        scripts.start();
        // join makes sure all three calls are queued before idle runs them in call order. The test
        // passes only if none of them throws and the container stays removed.
        scripts.join();
        AppLauncher.idle();
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void showAndHideWithoutBannerChangeNothing() throws Exception {
        Activity activity = AppLauncher.launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        // No banner was made, so neither call may throw or add a view.
        AdPlugin.hideBanner();
        AdPlugin.showBanner();
        AppLauncher.idle();
        assertEquals(before, content.getChildCount());
    }
}
