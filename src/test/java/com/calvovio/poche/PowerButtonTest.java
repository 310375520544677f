/*
 * Drives the power button and checks where the light goes: the camera's torch, the screen, or
 * both. The first test also checks the stored last_state and what each startup mode shows on the
 * next start; the second uses BusyCamera to make the camera refuse and force_use_screen to light
 * both.
 */
package com.calvovio.poche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PowerButtonTest {

    @Test
    public void powerButtonSetsTorchAndNextStartFollowsLastState() {
        YourFlashlightActivity activity = App.startAccepted("2");
        Camera camera = App.camera(activity);
        // Added before the first click, so the app finds torch mode when it turns the light on.
        App.addTorch(camera);

        App.click(activity, R.id.powerBtn);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(App.powerImageOn(activity));
        // With a working torch the screen stays dark, bg at brightness -1.
        assertFalse(App.screenLit(activity));
        assertEquals(1, App.pref().getInt("last_state", -1));

        App.click(activity, R.id.powerBtn);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(App.powerImageOn(activity));
        assertEquals(0, App.pref().getInt("last_state", -1));

        // Mode "0" follows the previous run: off after the click above stored 0, on after the "1"
        // start just before it; "1" starts lit and "2" dark here.
        assertFalse(App.powerImageOn(App.startAccepted("0")));
        assertTrue(App.powerImageOn(App.startAccepted("1")));
        assertTrue(App.powerImageOn(App.startAccepted("0")));
        assertFalse(App.powerImageOn(App.startAccepted("2")));
        App.pref().edit().putString("startup_mode", "1").commit();
        // force_flash_off in the launch intent overrides startup mode "1".
        assertFalse(App.powerImageOn(App.start(App.launchIntent().putExtra("force_flash_off", true)).get()));
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void theScreenLightsWhereTheCameraWontOpenOrTheFlashHasNoTorch() {
        // busy true makes Camera.open throw; busy false opens a camera with no torch, since
        // addTorch isn't called. Both must fall back to the screen, twice in a row.
        for (boolean busy : new boolean[] {true, false}) {
            BusyCamera.busy = busy;
            YourFlashlightActivity activity = App.startAccepted("2");
            for (int i = 0; i < 2; i++) {
                App.click(activity, R.id.powerBtn);
                assertTrue(App.screenLit(activity));
                App.click(activity, R.id.powerBtn);
                assertFalse(App.screenLit(activity));
            }
        }

        App.pref().edit().putBoolean("force_use_screen", true).commit();
        YourFlashlightActivity activity = App.startAccepted("2");
        Camera camera = App.camera(activity);
        App.addTorch(camera);
        App.click(activity, R.id.powerBtn);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(App.screenLit(activity));
        App.click(activity, R.id.powerBtn);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertFalse(App.screenLit(activity));
    }
}
