/*
 * After starting through the launcher intent, advances the main looper in 100 ms steps, prints the
 * power and auto-mode states and composites the activity window with every showing dialog into one
 * bitmap. Nothing is asserted; the output is for looking at.
 */
package com.calvovio.poche;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher does, lets it run for a while, prints what the screen shows and
 * draws it into target/screen.png. Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        YourFlashlightActivity activity = App.start();
        // Thirty rounds of a real 100 ms sleep plus 100 ms of looper time give about three seconds
        // both to background threads and to delayed main-thread messages.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        System.out.println("light: " + (App.powerImageOn(activity) ? "on" : "off")
                + ", screen brightness: " + activity.getWindow().getAttributes().screenBrightness);
        System.out.println("auto mode: " + (((ToggleButton) activity.findViewById(R.id.autoBtn)).isChecked() ? "on" : "off"));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shadow's list may also hold dialogs already dismissed, so only those still
            // showing are drawn.
            if (!dialog.isShowing())
                continue;
            if (dialog instanceof AlertDialog)
                System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle()
                        + " / " + shadowOf((AlertDialog) dialog).getMessage());
            View window = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres each dialog over the screen; a 600-pixel-wide dialog on a 1080-pixel screen
            // starts at x = 240.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        File png = new File("target/screen.png");
        // Throws FileNotFoundException unless a target directory exists under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getPath());
    }
}
