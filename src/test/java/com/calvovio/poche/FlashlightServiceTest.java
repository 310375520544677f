/*
 * Checks that FlashlightService.turnLightOn, given a camera that first refuses its parameters,
 * succeeds on a later call with torch mode and a running preview, and that destroying the service
 * leaves no Timer thread running. BusyCamera's static busy flag switches the shadow camera between
 * refusing and accepting.
 */
package com.calvovio.poche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FlashlightServiceTest {

    @Test
    @Config(shadows = BusyCamera.class)
    public void turnLightOnSetsTorchAndPreviewsOnceTheCameraTakesIt() throws Exception {
        // Throws NameNotFoundException unless the service is declared in the manifest, so a
        // missing declaration fails the test.
        App.context().getPackageManager().getServiceInfo(new ComponentName(App.context(), FlashlightService.class), 0);
        ServiceController<FlashlightService> service = Robolectric.buildService(FlashlightService.class).create();
        BusyCamera.busy = false;
        Camera camera = Camera.open();
        App.addTorch(camera);
        // The first call runs while setParameters throws; the test only goes on if turnLightOn
        // absorbs that failure, and the asserts show it leaves nothing that blocks the retry.
        BusyCamera.busy = true;
        FlashlightService.turnLightOn(camera);
        BusyCamera.busy = false;
        FlashlightService.turnLightOn(camera);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());

        service.destroy();
        // java.util.Timer threads are named Timer-n by default; each one gets two seconds to end
        // after destroy.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }
}
