/*
 * Checks the first start: the privacy policy dialog shows while the light is already on in button
 * image and screen, accepting it stores first_time false, and the next start shows no dialog.
 */
package com.calvovio.poche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsPrivacyPolicyOnceAndLightsUp() {
        YourFlashlightActivity activity = App.start();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        assertEquals("Privacy Policy", shadowOf(privacy).getTitle());
        assertTrue(App.powerImageOn(activity));
        assertTrue(App.screenLit(activity));

        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertFalse(App.pref().getBoolean("first_time", true));

        // reset clears the remembered dialogs, so a null latest dialog proves the second start
        // showed none.
        ShadowAlertDialog.reset();
        App.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
