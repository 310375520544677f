/*
 * Test helpers that launch the app's launcher activity under Robolectric and read what it shows:
 * the power button image, whether the screen is lit, the camera field and the stored preferences.
 * Tests usually call startAccepted to get past the first-start policy dialog, then click, which
 * runs the main looper so posted work is done before the assertions read the views.
 */
package com.calvovio.poche;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as the launcher does, and reads what it shows. */
final class App {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences pref() {
        return PreferenceManager.getDefaultSharedPreferences(context());
    }

    static Intent launchIntent() {
        // Taken from the manifest, so tests start whatever activity the manifest marks as the
        // launcher.
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    /** Starts the activity that the intent names, as the launcher does. */
    static ActivityController<? extends YourFlashlightActivity> start(Intent intent) {
        try {
            Class<? extends YourFlashlightActivity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(YourFlashlightActivity.class);
            // setup runs create, start, postCreate, resume and visible, so the returned activity
            // is already on screen.
            return Robolectric.buildActivity(launcher, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static YourFlashlightActivity start() {
        return start(launchIntent()).get();
    }

    /** A start past the privacy policy, with the given startup mode. */
    static YourFlashlightActivity startAccepted(String startupMode) {
        // commit writes synchronously, so both values are stored before the activity reads them
        // while starting.
        pref().edit().putBoolean("first_time", false).putString("startup_mode", startupMode).commit();
        return start();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(YourFlashlightActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static boolean powerImageOn(YourFlashlightActivity activity) {
        ImageView powerBtn = activity.findViewById(R.id.powerBtn);
        // Compares the resource the drawable was created from, not its pixels.
        return shadowOf(powerBtn.getDrawable()).getCreatedFromResId() == R.drawable.btn_power_on;
    }

    /** True when the screen is lit white at full brightness, false when it shows bg at brightness -1. */
    static boolean screenLit(YourFlashlightActivity activity) {
        View mainLayout = activity.findViewById(R.id.mainLayout);
        int color = ((ColorDrawable) mainLayout.getBackground()).getColor();
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // Any other pairing, such as white at brightness -1, fails the test, so a partly applied
        // screen light is never taken for either state.
        if (color == 0xffffffff && brightness == 1f)
            return true;
        if (color == ((ColorDrawable) activity.getDrawable(R.drawable.bg)).getColor() && brightness == -1f)
            return false;
        throw new AssertionError("screen half lit: color " + Integer.toHexString(color) + ", brightness " + brightness);
    }

    static Camera camera(YourFlashlightActivity activity) {
        // Reflection reaches the activity's private field, so renaming that field breaks every
        // test that uses this.
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    static void addTorch(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Without this the shadow camera offers no torch mode, which the screen-light test relies
        // on; the change is applied through setParameters as the app itself would.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }
}
