package com.calvovio.poche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashlightServiceTest {

    @Test
    public void turnLightOnSetsTorchAndPreviews() throws Exception {
        App.context().getPackageManager().getServiceInfo(new ComponentName(App.context(), FlashlightService.class), 0);
        Camera camera = Camera.open();
        App.addTorch(camera);
        FlashlightService.turnLightOn(camera);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
    }
}
