/*
 * Tests for SplashAdHelper's full-screen ad container. Creating it adds a MATCH_PARENT by
 * MATCH_PARENT child directly to the content view, and getAdContainer returns that child. Removing
 * it detaches the container and clears getAdContainer to null, and removing with no container does
 * nothing, even twice.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdHelperTest {

    @Test
    public void containerIsCreatedAndRemoved() throws Exception {
        Activity activity = AppLauncher.launch();
        ViewGroup content = activity.findViewById(android.R.id.content);

        SplashAdHelper.createAdContainer(activity);
        AppLauncher.idle();
        ViewGroup container = SplashAdHelper.getAdContainer();
        assertSame(content, container.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);

        SplashAdHelper.removeAdContainer(activity);
        AppLauncher.idle();
        // The test keeps its own reference because getAdContainer is null after removal.
        assertNull(container.getParent());
        assertNull(SplashAdHelper.getAdContainer());
    }

    @Test
    public void removalWithoutContainerDoesNothing() throws Exception {
        Activity activity = AppLauncher.launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        assertNull(SplashAdHelper.getAdContainer());
        // Called twice in a row to show that repeated removal with nothing to remove neither
        // throws nor changes the content view.
        SplashAdHelper.removeAdContainer(activity);
        SplashAdHelper.removeAdContainer(activity);
        AppLauncher.idle();
        assertEquals(before, content.getChildCount());
        assertNull(SplashAdHelper.getAdContainer());
    }
}
