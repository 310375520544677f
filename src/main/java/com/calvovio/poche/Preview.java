/*
 * Attaches a camera's preview to this view's surface once both the camera and the surface holder
 * are there, in whichever order setCamera and surfaceCreated arrive, and forgets the holder when
 * the surface is destroyed.
 */
package com.calvovio.poche;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class Preview extends SurfaceView implements SurfaceHolder.Callback {

    private String TAG = "Preview";

    private Camera mCamera;
    private SurfaceHolder mHolder;

    public Preview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
        setPreviewDisplay();
    }

    // the camera previews into the surface once it exists
    private void setPreviewDisplay() {
        // Whichever of the two calls supplies the second piece does the attaching; the earlier
        // call finds one side null and does nothing.
        if (mCamera != null && mHolder != null) {
            try {
                mCamera.setPreviewDisplay(mHolder);
            } catch (IOException e) {
                // A failure is only logged, so the preview stays unattached until setCamera or
                // surfaceCreated runs again.
                Log.e(TAG, "setPreviewDisplay failed: " + e.getMessage());
            }
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        setPreviewDisplay();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing it keeps a later setCamera from handing the camera a destroyed surface.
        mHolder = null;
    }
}
