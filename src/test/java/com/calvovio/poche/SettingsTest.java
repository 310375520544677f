/*
 * Opens Settings from the options menu and drives its preference list by position: picks a startup
 * mode from a dialog, flips two checkboxes and follows the contact and about rows, checking the
 * stored preferences, the e-mail intent and the version text.
 */
package com.calvovio.poche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsFromTheMenuStoreThePreferencesAndShowTheVersion() {
        YourFlashlightActivity activity = App.startAccepted("0");
        activity.openOptionsMenu();
        // Runs the menu item with id 0, which must be the one that starts Settings.
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(0, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.class.getName(), intent.getComponent().getClassName());

        Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
        ListView list = settings.findViewById(android.R.id.list);
        // rows: 0 Settings, 1 startup mode, 2 use the screen, 3 keep the light on, 4 Extras,
        // 5 more free apps, 6 Help, 7 contact the developer, 8 privacy policy, 9 about
        list.performItemClick(null, 1, 1);
        App.idle();
        // Picks the third choice of the startup mode dialog by position, which stores the string
        // "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        App.idle();
        assertEquals("2", App.pref().getString("startup_mode", null));
        list.performItemClick(null, 2, 2);
        // Each click flips a checkbox, so afterwards force_use_screen reads true and keep_light_on
        // false.
        list.performItemClick(null, 3, 3);
        assertTrue(App.pref().getBoolean("force_use_screen", false));
        assertFalse(App.pref().getBoolean("keep_light_on", true));

        list.performItemClick(null, 7, 7);
        Intent email = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // Both this subject and the about text carry the version name, so a new version name
        // breaks these asserts.
        assertEquals("Poche 1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));

        list.performItemClick(null, 9, 9);
        App.idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("version 1.0"));
    }
}
