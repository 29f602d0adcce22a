/*
 * Shows one banner ad along the bottom of the current activity, driven by static calls. initBanner
 * records the activity and placement, then on the UI thread builds a full-width container, puts an
 * ATBannerView in it and starts loading. showBanner and hideBanner toggle both views' visibility,
 * and destroyBanner tears them down and clears the references. All state lives in static fields
 * shared by these calls, so initBanner's UI-thread work must finish before the others have
 * anything to act on.
 */
package com.unity3d.player;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class AdPlugin {

    /**
     * Null until initBanner's UI-thread runnable creates it, and reset to null by destroyBanner.
     */
    private static ATBannerView mBannerView;

    private static String placementId = "";


    private static FrameLayout frameLayout;
    private static Activity unityActivity;

    public static void initBanner(String placementId,String scenarioId) {
        // The activity is read once here and reused by every later call; if it is null, the
        // runOnUiThread call below throws. A banner from an earlier initBanner is torn down first.
        destroyBanner();
        unityActivity = MainActivity.currentActivity;
        AdPlugin.placementId = placementId;
        // Views must be built on the UI thread, so frameLayout and mBannerView are assigned only
        // when this runnable runs, not when initBanner returns.
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 创建广告容器
                frameLayout = new FrameLayout(unityActivity);
                // MATCH_PARENT width with BOTTOM gravity pins the container across the bottom
                // edge, over the existing content.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                );
                unityActivity.addContentView(frameLayout,params);

                // 创建 Banner 广告视图
                mBannerView = new ATBannerView(unityActivity);
                mBannerView.setPlacementId(AdPlugin.placementId);

                // The banner takes the full screen width in pixels, e.g. 1080 on a 1080-pixel-wide
                // display, and its height follows the ad.
                int screenWidth = unityActivity.getResources().getDisplayMetrics().widthPixels;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth,FrameLayout.LayoutParams.WRAP_CONTENT);
                mBannerView.setLayoutParams(layoutParams);
                frameLayout.addView(mBannerView);
                // 设置广告加载监听器
                mBannerView.setBannerAdListener(new ATBannerListener() {
                    @Override
                    public void onBannerLoaded() {

                    }

                    @Override
                    public void onBannerFailed(AdError adError) {
                    }

                    @Override
                    public void onBannerClicked(ATAdInfo entity) {
                    }

                    @Override
                    public void onBannerShow(ATAdInfo entity) {
                    }

                    @Override
                    public void onBannerClose(ATAdInfo entity) {
                    }

                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo entity) {
                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {
                    }
                });

                mBannerView.setScenario(scenarioId);

                // 加载广告
                mBannerView.loadAd();
            }
        });
    }


    public static void showBanner(){
        // The check runs on the calling thread, so a call made before initBanner's runnable has
        // executed returns without doing anything. The runnable checks again, as a destroyBanner
        // queued before it may have cleared the fields by the time it runs.
        if(unityActivity == null || frameLayout == null || mBannerView == null){
            return;
        }
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(frameLayout == null || mBannerView == null){
                    return;
                }
                frameLayout.setVisibility(View.VISIBLE);
                mBannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void hideBanner(){
        if(unityActivity == null || frameLayout == null || mBannerView == null){
            return;
        }
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(frameLayout == null || mBannerView == null){
                    return;
                }
                frameLayout.setVisibility(View.GONE);
                mBannerView.setVisibility(View.GONE);
            }
        });
    }


    public static void destroyBanner(){
        if(unityActivity == null){
            return;
        }
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mBannerView != null){
                    if(frameLayout != null){
                        frameLayout.removeView(mBannerView);
                    }
                    // Clearing the field after destroy makes later show and hide calls return
                    // early.
                    mBannerView.destroy();
                    mBannerView = null;
                }
                if(frameLayout != null){
                    // Detaches the container from the parent that addContentView gave it; any
                    // exception is swallowed, and the field is still cleared.
                    try{
                        ((ViewGroup)frameLayout.getParent()).removeView(frameLayout);
                    }catch (Exception e){

                    }
                    frameLayout = null;
                }
            }
        });
    }
}
