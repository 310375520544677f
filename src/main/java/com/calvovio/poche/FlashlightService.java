/*
 * Keeps torch state in static fields that every caller shares. turnLightOn records the camera it
 * is given, and only while the flag is off does it set torch flash mode, start the preview and
 * start a timer that logs every half second. onDestroy cancels that timer. onBind returns null, so
 * the service offers no binding.
 */
package com.calvovio.poche;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class FlashlightService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Cleared again only when applying the torch parameters throws, so once a call succeeds, later
     * calls just replace the stored camera.
     */
    static private boolean lightOn = false;
    static private Camera mCamera;
    static private Timer timer;

    static public void turnLightOn(Camera camera){
        mCamera = camera;
        if (lightOn == false){
            lightOn = true;
            // With a null camera the flag is still set and the timer still starts.
            if(mCamera!=null){
                Parameters param = mCamera.getParameters();
                param.setFlashMode(Parameters.FLASH_MODE_TORCH);
                try {
                    mCamera.setParameters(param);
                    mCamera.startPreview();
                } catch (Exception e) {
                    // Clearing the flag lets a later call retry, and returning here skips starting
                    // the timer.
                    lightOn = false;
                    return;
                }
            }

            // The first log comes 500 ms after scheduling and then every 500 ms until onDestroy
            // cancels the timer.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    Log.v("TorchLog", "Service running...");
                }}, 500, 500);

        }
    }

    @Override
    public void onDestroy() {
        if (timer != null)
            timer.cancel();
    }
}
