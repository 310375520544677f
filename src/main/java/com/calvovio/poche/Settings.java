/*
 * Builds the preference screen in code. onCreate stores the application context and a self
 * reference, then installs the tree that createPreferenceHierarchy returns. The tree has three
 * categories: settings holds a startup-mode list and two checkboxes saved under string keys;
 * extras holds a store-search link; help holds contact, privacy-policy and about entries. The
 * click listeners start activities through self. The about entry calls showDialog, which the
 * framework routes to onCreateDialog with the same ID.
 */
package com.calvovio.poche;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

public class Settings extends PreferenceActivity{

    /**
     * Lets the anonymous click listeners call startActivity on this activity; it is assigned in
     * onCreate before any click can happen.
     */
    private Activity self = null;
    private final int ABOUT_DIALOG_ID = 0;
    /**
     * Used for package-manager lookups of the installed version name, both in the contact listener
     * and in onCreateDialog.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both of these assignments must happen before a listener or dialog runs, since those read
        // mContext and self.
        mContext = getApplicationContext();
        this.self = this;
        this.setPreferenceScreen(createPreferenceHierarchy());

    }

    private PreferenceScreen createPreferenceHierarchy() {
        // Root
        PreferenceScreen root = this.getPreferenceManager().createPreferenceScreen(this);

        PreferenceCategory settingsCat = new PreferenceCategory(this);
        settingsCat.setTitle(R.string.settings);
        root.addPreference(settingsCat);

        // The entries array supplies the labels shown and the entry-values array supplies the
        // stored strings, paired by position. Whatever is chosen is saved as a string under
        // "startup_mode", so the default is the string "0" and must be read as a string.
        ListPreference listPref = new ListPreference(this);
        listPref.setEntries(R.array.startup_modes);
        listPref.setEntryValues(R.array.startup_modes_values);
        listPref.setDialogTitle(R.string.startup_mode);
        listPref.setKey("startup_mode");
        listPref.setTitle(R.string.startup_mode);
        listPref.setDefaultValue("0");
        settingsCat.addPreference(listPref);

        // Checkbox states are saved as booleans under their keys, with false and true as the
        // defaults when nothing has been saved yet.
        CheckBoxPreference forceUseScreenPref = new CheckBoxPreference(this);
        forceUseScreenPref.setTitle(R.string.force_use_screen);
        forceUseScreenPref.setKey("force_use_screen");
        forceUseScreenPref.setDefaultValue(false);
        forceUseScreenPref.setSummary(R.string.force_use_screen_desc);
        settingsCat.addPreference(forceUseScreenPref);

        CheckBoxPreference keepLightOnPref = new CheckBoxPreference(this);
        keepLightOnPref.setTitle(R.string.keep_light_on);
        keepLightOnPref.setKey("keep_light_on");
        keepLightOnPref.setDefaultValue(true);
        keepLightOnPref.setSummary(R.string.keep_light_on_desc);
        settingsCat.addPreference(keepLightOnPref);

        PreferenceCategory extrasCat = new PreferenceCategory(this);
        extrasCat.setTitle(R.string.extras);
        root.addPreference(extrasCat);

        Preference moreFreeApps = new Preference(this);
        moreFreeApps.setTitle(R.string.more_free_apps);
        moreFreeApps.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Any exception, for example no app able to open the market URI, is swallowed, so
                // the click then does nothing.
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://search?q=pub:SamplePublisher"));
                    self.startActivity(goToMarket);
                } catch (Exception e) {
                }
                // Returning false leaves the click unhandled; because no intent is set on this
                // preference, nothing further happens.
                return false;
            }
        });
        extrasCat.addPreference(moreFreeApps);

        PreferenceCategory helpCat = new PreferenceCategory(this);
        helpCat.setTitle(R.string.help);
        root.addPreference(helpCat);

        Preference emailPref = new Preference(this);
        emailPref.setTitle(R.string.contact_dev);
        emailPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // The version is looked up at click time, so the subject becomes the app name,
                    // a space, then the installed versionName.
                    PackageManager manager = mContext.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + info.versionName);
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    self.startActivity(emailIntent);
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }


                return false;
            }
        });
        helpCat.addPreference(emailPref);

        Preference privacy = new Preference(this);
        privacy.setTitle(R.string.privacy_policy);
        privacy.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // Same pattern as the store link: a failure to start the viewer is swallowed.
                    Intent viewPrivacyPolicy = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://www.apps-site.example/privacypolicy/privacy.html?Flashlight"));
                    self.startActivity(viewPrivacyPolicy);
                } catch (Exception e) {
                }
                return false;
            }
        });
        helpCat.addPreference(privacy);

        Preference aboutPref = new Preference(this);
        aboutPref.setTitle(R.string.about);
        aboutPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // With managed dialogs, the activity calls onCreateDialog the first time this ID
                // is shown and reuses that dialog on later clicks.
                showDialog(ABOUT_DIALOG_ID);
                return false;
            }
        });
        helpCat.addPreference(aboutPref);

        return root;
    }


    /**
     * Returns the about dialog for ABOUT_DIALOG_ID, and null for any other ID or when the version
     * lookup fails.
     */
    @Override
    protected Dialog onCreateDialog(int dialogID) {
        AlertDialog dialog = null;
        AlertDialog.Builder builder = null;
        PackageManager manager = null;
        PackageInfo info = null;

        switch(dialogID) {
            // ABOUT_DIALOG_ID is a final int set from a constant, so Java treats it as a
            // compile-time constant that can serve as a case label.
            case ABOUT_DIALOG_ID:
                try {
                    builder = new AlertDialog.Builder(this);
                    manager = mContext.getPackageManager();
                    info = manager.getPackageInfo(mContext.getPackageName(), 0);
                    // The message joins the app name, " version ", the installed versionName and a
                    // credit line; the neutral button has a null listener, so it only dismisses
                    // the dialog.
                    builder.setMessage(getString(R.string.app_name) + " version " + info.versionName + " - by SampleStudio.")
                            .setNeutralButton("Close", null);
                    dialog = builder.create();
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return dialog;
    }

}
