/*
 * Test helper shared by every test class here. launch starts the app the way the launcher does,
 * and idle runs the work pending on the main looper.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Starts the app as Android does, from the manifest's launcher intent, and runs its main looper. */
final class AppLauncher {
    private AppLauncher() {
    }

    static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.unity3d.player");
        // The activity class is read from the manifest's launcher intent rather than named
        // directly. A change of launch activity in the manifest is therefore followed here.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    static void idle() {
        // Runs every task currently due on the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
