/*
 * The launch activity. It records itself for the static ad calls and asks for privacy consent
 * before the game is entered; Unity's player, the engine, is not part of this project.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    // Read by AdPlugin.initBanner.
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        PrivacyPolicyDialog.showDialog(this);
    }
}
