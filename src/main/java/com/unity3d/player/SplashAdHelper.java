/*
 * Adds a full-screen FrameLayout on top of the activity's content view for a splash ad to draw
 * into, and removes it later; the container is kept in a static field.
 */
package com.unity3d.player;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAdHelper {
    private static FrameLayout adContainer;

    public static void createAdContainer(Activity activity) {
        // Built on the UI thread, so getAdContainer returns null until this runnable has run.
        activity.runOnUiThread(() -> {
            adContainer = new FrameLayout(activity);
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            adContainer.setLayoutParams(params);
            adContainer.setId(android.R.id.content); // 给容器设置一个ID
            rootView.addView(adContainer);
        });
    }

    // 获取广告容器
    public static ViewGroup getAdContainer() {
        return adContainer;
    }

    // 移除广告容器
    public static void removeAdContainer(Activity activity) {
        activity.runOnUiThread(() -> {
            // The null check makes removal before creation, or a repeated removal, do nothing.
            if (adContainer != null) {
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                rootView.removeView(adContainer);
                adContainer = null;
            }
        });
    }

}
