package com.calvovio.poche;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** A camera that another app holds while busy is set: it neither opens nor takes parameters. */
@Implements(Camera.class)
public class BusyCamera extends ShadowCamera {

    /**
     * Static, so it holds across starts within a test; each test that uses this shadow sets it
     * first.
     */
    static boolean busy;

    @Implementation
    protected static Camera open() {
        if (busy)
            throw new RuntimeException("Fail to connect to camera service");
        return ShadowCamera.open();
    }

    @Override
    @Implementation
    protected void setParameters(Camera.Parameters parameters) {
        if (busy)
            throw new RuntimeException("setParameters failed");
        super.setParameters(parameters);
    }
}
