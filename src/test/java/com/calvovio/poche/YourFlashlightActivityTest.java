/*
 * Tests the launcher activity beyond the power button: light-sensor auto mode, the back key with
 * interstitials, leaving with the light kept on, the rating prompt and the update check. The
 * update test points the autoupdate.url system property at a temporary properties file and the
 * @After method clears it, so Checker makes no check in the other tests.
 */
package com.calvovio.poche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YourFlashlightActivityTest {

    @After
    public void noUpdateCheck() {
        System.clearProperty("autoupdate.url");
    }

    @Test
    public void autoModeFollowsTheLightSensor() {
        SensorManager sensorManager = (SensorManager) App.context().getSystemService(Context.SENSOR_SERVICE);
        // Added before the activity starts, since light() sends readings through the default light
        // sensor.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        YourFlashlightActivity activity = App.startAccepted("2");

        App.click(activity, R.id.autoBtn);
        // The first click on the auto button shows an explanation; the last lines check that later
        // clicks show no other.
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.auto_mode_desc), shadowOf(explanation).getMessage());

        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // After two readings of 10 lux the screen is lit, and one reading of 11 puts it out.
        light(sensorManager, 10);
        light(sensorManager, 10);
        assertTrue(App.screenLit(activity));
        light(sensorManager, 11);
        assertFalse(App.screenLit(activity));
        // Lighting and darkening the screen must leave the system's automatic brightness mode as
        // it was.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        light(sensorManager, 10);
        // After the power button is pressed here, a further 10 lux reading does not light the
        // screen.
        App.click(activity, R.id.powerBtn);
        light(sensorManager, 10);
        assertFalse(App.screenLit(activity));

        App.click(activity, R.id.autoBtn);
        App.click(activity, R.id.autoBtn);
        // assertSame shows the two clicks, auto off and on again, brought no new explanation
        // dialog.
        assertSame(explanation, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Sends one reading, with lux as values[0], to the listeners registered on the light sensor.
     */
    private static void light(SensorManager sensorManager, float lux) {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {lux}).build());
    }

    @Test
    public void backTurnsTheLightOffThenLeavesWithAnInterstitialOnThe5thAndEvery3rdExit() {
        // Startup mode "1" starts lit, so the first back press only turns the light off and the
        // activity keeps running.
        YourFlashlightActivity activity = App.startAccepted("1");
        pressBack(activity);
        assertFalse(App.powerImageOn(activity));
        assertFalse(activity.isFinishing());

        // Exits 5 and 8 show an interstitial, a showing dialog that isn't an AlertDialog, and
        // finish only when it's dismissed; every other exit finishes at once.
        for (int exit = 1; exit <= 8; exit++) {
            activity = App.startAccepted("2");
            pressBack(activity);
            Dialog ad = ShadowDialog.getLatestDialog();
            boolean adShown = exit == 5 || exit == 8;
            // ad != null covers the exits before any dialog has been shown.
            assertEquals("exit " + exit, adShown, ad != null && ad.isShowing() && !(ad instanceof AlertDialog));
            assertEquals("exit " + exit, !adShown, activity.isFinishing());
            if (adShown) {
                ad.dismiss();
                App.idle();
                assertTrue(activity.isFinishing());
            }
        }
    }

    private static void pressBack(YourFlashlightActivity activity) {
        // A full press, down then up, as a hardware key arrives; idle then runs anything posted in
        // response.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        App.idle();
    }

    @Test
    public void leavingKeepsTheLightOnWithANotificationOrTurnsItOff() {
        NotificationManager nm = (NotificationManager) App.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // A first start with the policy not yet accepted, which StartTest shows begins with the
        // light on.
        ActivityController<? extends YourFlashlightActivity> controller = App.start(App.launchIntent());
        YourFlashlightActivity activity = controller.get();

        // Pausing with keep_light_on unset keeps the camera open and the screen lit and posts one
        // ongoing notification whose tap returns to the activity.
        controller.pause();
        List<Notification> notifications = shadowOf(nm).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(activity.getString(R.string.click_to_return), shadowOf(notification).getContentText());
        Intent back = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(YourFlashlightActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(shadowOf(App.camera(activity)).isReleased());
        assertTrue(App.screenLit(activity));

        controller.resume();
        // Resuming cancels that notification.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        App.pref().edit().putBoolean("keep_light_on", false).commit();
        // Taken before pausing, so the release check looks at the very camera that was in use.
        Camera camera = App.camera(activity);
        controller.pause();
        assertFalse(App.screenLit(activity));
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void every5thStartAsksForARatingUntilNever() {
        // Ten starts with fresh dialog records: only the 5th asks for a rating, and after its
        // negative button no later start asks again.
        for (int start = 1; start <= 10; start++) {
            ShadowAlertDialog.reset();
            App.startAccepted("2");
            AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
            if (start == 5) {
                assertEquals(App.context().getString(R.string.please_rate), shadowOf(rate).getMessage());
                rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                App.idle();
            } else {
                assertNull("start " + start, rate);
            }
        }
    }

    @Test
    public void updateCheckOffersNewerVersionAndStoresRemoteSettings() throws Exception {
        // Checker reads the descriptor from any URL, so a file: URL to a temp file serves;
        // deleteOnExit removes it if the test stops early.
        File descriptor = File.createTempFile("update", ".properties");
        descriptor.deleteOnExit();
        System.setProperty("autoupdate.url", descriptor.toURI().toString());

        // The later version_code=1 shows no dialog, which pins the installed versionCode at 1, so
        // 2 brings the update dialog; the other keys reach the activity as attributes, and with
        // these the power click below shows an interstitial.
        write(descriptor, "version_code=2\nurl=market://details?id=com.calvovio.poche\n"
                + "onlighton=true\nonlighton_noads_counter=1\n");
        YourFlashlightActivity activity = App.startAccepted("2");
        Intent service = shadowOf(activity).getNextStartedService();
        // Fails unless the service the activity started is declared in the manifest.
        App.context().getPackageManager().getServiceInfo(service.getComponent(), 0);
        // Checker reads on its own thread and posts back to the main looper, so the test has to
        // wait for it.
        awaitCheck(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(update).getTitle());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        // EasyTracker's calls go to the log, so the YES click's event shows up in ShadowLog.
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(l -> l.msg.contains("upgrade_yes")));
        assertEquals("true", App.pref().getString("onlighton", null));
        App.click(activity, R.id.powerBtn);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing() && !(ad instanceof AlertDialog));

        // No newer version: the attributes are still stored but no dialog appears.
        write(descriptor, "version_code=1\nonlighton=false\n");
        ShadowAlertDialog.reset();
        App.startAccepted("2");
        awaitCheck(() -> "false".equals(App.pref().getString("onlighton", null)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the file gone the read fails, Checker logs a warning and returns, so no attribute
        // changes and onlighton keeps "false".
        descriptor.delete();
        App.startAccepted("2");
        awaitCheck(() -> ShadowLog.getLogsForTag("Checker").size() > 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("false", App.pref().getString("onlighton", null));
    }

    private static void write(File file, String text) throws IOException {
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    /** Lets the main looper run until the update check has done what the condition looks for. */
    private static void awaitCheck(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about two seconds, each followed by running the main looper;
        // the final idle runs anything posted after the last check.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            App.idle();
        }
        App.idle();
        assertTrue("update check did not finish", done.getAsBoolean());
    }
}
