/*
 * Runs a flashlight screen that lights the camera's torch or, when no usable torch exists, a
 * full-brightness white screen, with ads, rating prompts and a one-time privacy dialog around it.
 * Two flags drive it: flashlightOn is the user's power switch, and lightOn is whether light is
 * actually being produced. turnLightOn and turnLightOff change lightOn and the hardware together,
 * and in auto mode the ambient light sensor listener calls them while power stays on. onResume
 * acquires the camera and sensor, and onPause releases them unless the light should stay on in the
 * background. pausingInternally tells the lifecycle that a pause came from the app's own ads,
 * dialogs or screens, and interstitial ads are gated by counters kept in SharedPreferences.
 */
package com.calvovio.poche;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app2u.autoupdate.AutoUpdateListener;
import com.app2u.autoupdate.Checker;
import com.app2u.autoupdate.UpdaterService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.List;

public class YourFlashlightActivity extends Activity {

    private String TAG = "Flashlight";

    private boolean resumedWithLightOn = false;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private Camera mCamera;
    private Preview mPreview;
    /**
     * Set by startPreview and stopPreview only when the camera call succeeds.
     */
    private boolean previewOn;
    /**
     * The user's power switch, flipped only by powerButtonClicked; in auto mode it can be true
     * while lightOn is false because the room is bright.
     */
    private boolean flashlightOn=false;
    /**
     * Mirrors the auto toggle button; when true, sensor readings decide whether the light is on.
     */
    private boolean autoModeOn=false;

    /**
     * Latest dark/bright decision from the light sensor, kept so that switching power or auto mode
     * on can apply the current reading at once instead of waiting for the next event.
     */
    private boolean lastDarkState=false;

    SharedPreferences pref;
    /**
     * The activity itself, for anonymous listeners that need the outer Activity rather than the
     * listener object.
     */
    Activity self;

    private AdView adView;

    private InterstitialAd mInterstitialAd;

    private boolean pausing;

    private AlertDialog mFirstTimeDialog;

    private static final int COLOR_LIGHT=0xccbfbfbf;
    private static final int COLOR_DARK=0xcc000000;
    private static final int COLOR_WHITE=0xffffffff;

    /**
     * Last values array delivered by the light sensor; element 0 is the illuminance compared
     * against the darkness threshold.
     */
    private float[] mValues;
    /**
     * Whether light is currently being produced, by torch or by screen; turnLightOff does nothing
     * while this is false.
     */
    private boolean lightOn;

    /**
     * -1 means nothing was saved; any other value is the system brightness mode captured by
     * setBrightness, so it can be restored when the light goes off.
     */
    int brightnessMode=-1;

    /**
     * True while the activity is being paused by its own doing (an ad, the settings screen, the
     * privacy dialog, the back key); onResume clears it and onPause copies it into
     * restoreLightOnResume.
     */
    boolean pausingInternally=false;

    /**
     * Set in onPause when the preview must be restarted on the next resume, either because the
     * light was turned off for the pause or because the pause was internal.
     */
    private boolean restoreLightOnResume=false;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which initLayout calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before the preference reads below, since it assigns pref.
        initLayout();

        int startup_state = pref.getInt("last_state", 1);
        String startup_mode = pref.getString("startup_mode", "0");
        // && binds tighter than ||, so mode "0" restores the last saved state (on by default, as
        // last_state defaults to 1), mode "1" always starts on, and any other mode starts off.
        if (startup_mode.equals("0") && startup_state==1 || startup_mode.equals("1")) {
            // The restart path in powerButtonClicked and turnLightOff relaunches with
            // force_flash_off set, so the new instance does not switch the light straight back on.
            if (getIntent() == null || getIntent().getBooleanExtra("force_flash_off", false) == false)
                powerButtonClicked();
        }

        tryWhatsNew();
        
        pausingInternally=false;
        // Counts this launch toward the rating prompt.
        trySendFeedback();

        new Checker().startCheck(this, new AutoUpdateListener(){
            @Override
            public void OnDialogClick(AutoUpdateListener.DialogButton btn){
                // A yes answer clears pausingInternally, so the pause caused by leaving for the
                // upgrade is treated like an external one.
                if(btn==AutoUpdateListener.DialogButton.YES){
                    EasyTracker.getTracker().sendEvent("button_click", "upgrade_yes", "", 0L);
                    pausingInternally=false;
                }
                else{
                    EasyTracker.getTracker().sendEvent("button_click", "upgrade_no", "", 0L);
                }
            }

            @Override
            public void OnAttributeSet(String att, String val){
                Log.v("DEVLOG5", "attribute="+att+" value="+val);

                // Each attribute pushed by the update checker is stored as a string preference,
                // which is the form showInterstitial reads its options in, so these values can
                // switch interstitials on and tune their counters.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(att, val);
                editor.commit();
            }
        });
        
		    Log.v("DEVLOG", "starting service");
        Intent intent = new Intent(this, UpdaterService.class);
        // The updater service is started on every creation of the activity.
        startService(intent);

        // Shows the privacy dialog only while first_time is still true.
        firstTimeMessage(false);
     }

    private void initLayout() {
        setContentView(R.layout.main);

        pref = PreferenceManager.getDefaultSharedPreferences(this);
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        // The default light sensor; its readings feed mListener once onResume registers it.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        self = this;

        // handle power button
        ImageView powerBtn = (ImageView) findViewById(R.id.powerBtn);
        powerBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View btn){
                powerButtonClicked();
            }
        });

        // handle auto button
        ToggleButton autoBtn = (ToggleButton) findViewById(R.id.autoBtn);
        autoBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View btn){
                autoModeButtonClicked();
            }
        });


        // ad
        adView = (AdView)this.findViewById(R.id.ad_view);
        // The banner is shown only once an ad has loaded.
        adView.setAdListener(new AdListener(){
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adView.setVisibility(View.VISIBLE);
            }
            // Leaving for an ad is an internal pause, so onPause keeps the state needed to restore
            // the light.
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                pausingInternally=true;
            }
        });

        AdRequest adRequest = generateAdRequest();
        adView.loadAd(adRequest);

        // Preloads the interstitial so displayInterstitial can show it immediately when a counter
        // calls for it.
        loadInterstitial();
    }

    private AdRequest generateAdRequest() {
        // Every request, banner or interstitial, marks the emulator and a fixed set of devices as
        // test devices and attaches the last known location from getLastKnownLocation.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("42CDE4941192B9FADBBA573F6C6B0FD2")
                .addTestDevice("B4C748CF654386EADF6E5C531609AD5C")
                .addTestDevice("CF73111CD66A6EEBC826DC332D070107")
                .setLocation(getLastKnownLocation())
                .build();
        return adRequest;
    }

    /**
     * Returns false without doing anything when no interstitial has finished loading. When one is
     * shown it marks the pause as internal, then on close either finishes the activity or loads a
     * new interstitial for the next trigger.
     */
    public boolean displayInterstitial(final boolean finishOnClose) {
        boolean result=false;
        // If Interstitial Ads are loaded, then show else show nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            result = true;
            pausingInternally = true;
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (finishOnClose)
                        finish();
                    else
                        loadInterstitial();
                }
            });
            mInterstitialAd.show();
        }
        return result;
    }

    public void loadInterstitial()
    {
        // A fresh InterstitialAd object is created for each load; displayInterstitial calls this
        // after an ad closes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Call load Ad with the AdRequest
        mInterstitialAd.loadAd(generateAdRequest());
    }

    /**
     * Exits at once unless the onexit counter says an ad is due and one is loaded; when the ad is
     * shown, its close listener finishes the activity instead.
     */
    public void goBack() {
        if (!showInterstitial("onexit"))
            finish();
        else if (!displayInterstitial(true))
            finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Defaults for interstitial options: "onexit" is enabled ("true"), every other trigger is off
     * ("0"), an option ending in _noads_counter defaults to 5 and one ending in _ads_interval to
     * 3. The _noads_counter check comes first.
     */
    private String getDefaultValue(String opt) {
        return opt.equals("onexit") ? "true" :
                opt.contains("_noads_counter")?"5":
                        opt.contains("_ads_interval")?"3":"0";
    }

    /**
     * Decides whether the trigger named opt should show an interstitial now, and counts the call.
     * When the option is "true" its counter is incremented and stored; the result is true once the
     * counter reaches noads_counter and then every ads_interval calls after it. With the defaults
     * 5 and 3, calls 5, 8, 11 and so on return true, and calls 1 to 4, 6 and 7 return false.
     */
    private boolean showInterstitial(final String opt) {
        boolean result = false;
        // Disabled triggers neither count nor show, so their counters stay where they were.
        if (pref.getString(opt, getDefaultValue(opt)).equals("true")) {
            int oldcounter = pref.getInt(opt + "_counter", 0);
            int newcounter=oldcounter+1;
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(opt+"_counter", newcounter);
            // The counter is saved before the decision is made, so it advances whether or not an
            // ad ends up being shown.
            editor.commit();

            int noads_counter = Integer.parseInt(pref.getString(opt + "_noads_counter", getDefaultValue(opt + "_noads_counter")));
            int ads_interval = Integer.parseInt(pref.getString(opt + "_ads_interval", getDefaultValue(opt + "_ads_interval")));

            if (newcounter >= noads_counter && (newcounter - noads_counter) % ads_interval == 0)
                result = true;
        }
        return result;
    }

    /**
     * Builds and shows the privacy dialog on first launch or when force is true, skipping the
     * build while a previous instance is still on screen. The text sits in an observable scroll
     * view so the OK button can react to scrolling.
     */
    private void firstTimeMessage(boolean force) {
        if (force || pref.getBoolean("first_time", true)) {
            if (mFirstTimeDialog==null || mFirstTimeDialog.isShowing()==false){
                // Showing the dialog pauses nothing by itself, but the flag keeps any pause while
                // it is open counted as internal until OK clears it.
                pausingInternally=true;

                final ObservableScrollView view = new ObservableScrollView(this);
                LinearLayout topLayout = new LinearLayout(this);
                topLayout.setOrientation(LinearLayout.VERTICAL);
                final TextView textView = new TextView(this);
                textView.setText(Html.fromHtml("We care about your privacy!<br><br>" +
                        "To read about how your privacy is protected, please click this link:<br><br>" +
                        "<a href=\"http://privacy.example/privacypolicy/privacy2.html?Flashlight\">Privacy Policy</a><br>"));
                // LinkMovementMethod makes the anchor in the HTML text clickable.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setTextSize(15);
                textView.setPadding(10, 10, 10, 10);
                topLayout.addView(textView);
                view.addView(topLayout);

                // The dialog cannot be cancelled by back or outside touch; if it is ever
                // cancelled, the activity finishes, so the app is not used without accepting.
                AlertDialog.Builder builder = new AlertDialog.Builder(self)
                        .setView(view)
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Privacy Policy")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                pausingInternally = false;

                                // remember that the privacy policy was accepted
                                SharedPreferences.Editor editor = pref.edit();
                                // Clearing first_time stops the dialog from opening on later
                                // launches; only forced calls show it again.
                                editor.putBoolean("first_time", false);
                                editor.commit();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface arg0) {
                                self.finish();
                            }
                        });
                Log.v(TAG, "Showing privacy policy message...");
                mFirstTimeDialog = builder.create();
                mFirstTimeDialog.setCanceledOnTouchOutside(false);
                // Any exception thrown by show() is only logged, and the method carries on to
                // install the scroll listener.
                try {
                    mFirstTimeDialog.show();
                } catch(Exception e) {
                    Log.v(TAG, "Failed to show first time dialog.");
                }
                view.setScrollViewListener(new ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView,
                                                int x, int y, int oldx, int oldy) {
                        // Enables OK once the visible height plus the scroll offset reaches the
                        // full text height, meaning the user has scrolled to the end; for example
                        // a 300 px view scrolled to y = 200 enables it for text up to 500 px tall.
                        if (view.getHeight()+y>=textView.getMeasuredHeight())
                            mFirstTimeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                });
            }
        }
    }

    public void tryWhatsNew() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            PackageManager manager = getPackageManager();
            manager.getPackageInfo(getPackageName(), 0);
            // Adds the settings entry with item id 0, which onOptionsItemSelected maps to the
            // Settings screen.
            menu.add(0, 0, 0, R.string.settings);

            TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
            String countryCodeValue =tm.getNetworkCountryIso();

            Log.v("DEVLOG", "countryCode="+countryCodeValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=true;
        switch (item.getItemId()) {
            case 0:
                // Opening settings is an internal pause, so onPause keeps the light state for the
                // return.
                pausingInternally = true;
                Intent myIntent = new Intent(this, Settings.class);
                startActivity(myIntent);

                break;
            case 1:
                // Reopens the privacy dialog even after it has been accepted.
                firstTimeMessage(true);

                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Counts calls in widget_counter and offers the widget on every third one (3, 6, 9 and so on)
     * until the user answers yes (stored as 1) or never (stored as -1). The newcounter != 0 check
     * keeps a counter that has wrapped round to zero from triggering.
     */
    private boolean trySuggestWidget() {
        boolean result=false;
        int oldcounter = pref.getInt("widget_counter", 0);
        int clicked = pref.getInt("clickedSuggestWidget", 0);
        int newcounter=oldcounter+1;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("widget_counter", newcounter);
        editor.commit();
        if (newcounter!=0 && newcounter%3==0 && clicked==0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Would you like to try the new flashlight widget?")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("clickedSuggestWidget", 1);
                            editor.commit();
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.example.yourflashlightwidget2"));
                            startActivity(goToMarket);
                        }
                    })
                    .setNeutralButton(R.string.not_now, null)
                    .setNegativeButton(R.string.never, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("clickedSuggestWidget", -1);
                            editor.commit();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            result = true;
        }
        return result;
    }

    /**
     * Counts launches in counter and asks for a rating on every fifth one (5, 10, 15 and so on)
     * while clickedSendFeedback is still 0. Yes stores 1 and opens the store page for this
     * package, never stores -1, and not now leaves it at 0 so the prompt comes back five launches
     * later.
     */
    private boolean trySendFeedback() {
        boolean result=false;
        int oldcounter = pref.getInt("counter", 0);
        int clicked = pref.getInt("clickedSendFeedback", 0);
        int newcounter=oldcounter+1;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("counter", newcounter);
        editor.commit();
        if (newcounter!=0 && newcounter%5==0 && clicked==0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.please_rate)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("clickedSendFeedback", 1);
                            editor.commit();
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + self.getPackageName()));
                            startActivity(goToMarket);
                        }
                    })
                    .setNeutralButton(R.string.not_now, null)
                    .setNegativeButton(R.string.never, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("clickedSendFeedback", -1);
                            editor.commit();
                        }
                    });
            AlertDialog alert = builder.create();

            alert.show();
            result = true;
        }
        return result;
    }

    /**
     * Flips the power switch and updates the button image. When the switch turns on, auto mode
     * applies the last sensor decision and manual mode saves last_state 1 and lights up; when it
     * turns off, last_state 0 is saved and the light goes out.
     */
    public void powerButtonClicked() {
        flashlightOn = !flashlightOn;

        Log.e(TAG, "flashlightOn="+flashlightOn);

        ImageView powerBtn = (ImageView) findViewById(R.id.powerBtn);
        powerBtn.setImageResource(
                flashlightOn?R.drawable.btn_power_on:R.drawable.btn_power_off);

        if (flashlightOn) {
            if (autoModeOn) {
                if (lastDarkState)
                    turnLightOn();
                else
                    turnLightOff();
            }
            else {
                // last_state is saved only for manual power-on, so turning power on in auto mode
                // leaves the previously saved value unchanged.
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("last_state", 1);
                editor.commit();

                turnLightOn();
            }
        }

        else {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("last_state", 0);
            editor.commit();

            turnLightOff();
            // restart the activity when the camera lost its flash parameters
            if (mCamera != null && flashModesWasntNull && (mCamera.getParameters() == null
                    || mCamera.getParameters().getSupportedFlashModes() == null)) {
                finish();
                overridePendingTransition(0, 0);

                Intent intent = new Intent(this, getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("force_flash_off", true);
                startActivity(intent);
            }

        }
    }

    /**
     * Reads the toggle's checked state into autoModeOn, shows the auto mode explanation once
     * (auto_mode is then stored as 1), then applies the light. Turning auto on also turns power
     * on, and the light follows lastDarkState; turning it off makes the light follow the power
     * switch again.
     */
    public void autoModeButtonClicked() {
        ToggleButton autoBtn = (ToggleButton) findViewById(R.id.autoBtn);

        autoModeOn=autoBtn.isChecked();

        try {
            PackageManager manager = self.getPackageManager();
            manager.getPackageInfo(self.getPackageName(), 0);
            int shown = pref.getInt("auto_mode",0);
            if (shown!=1) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("auto_mode", 1);
                editor.commit();

                AlertDialog.Builder builder = new AlertDialog.Builder(self);
                builder.setMessage(R.string.auto_mode_desc)
                        .setNeutralButton(R.string.close, null);
                AlertDialog alert = builder.create();
                alert.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (autoModeOn) {
            // autoModeOn is already true here, so powerButtonClicked also chooses on or off from
            // lastDarkState; the explicit call after it applies the same decision when power was
            // already on.
            if (!flashlightOn)
                powerButtonClicked();

            if (lastDarkState)
                turnLightOn();
            else
                turnLightOff();
        }
        else {
            if (flashlightOn) {
                turnLightOn();
            }
            else
                turnLightOff();
        }
    }

    /**
     * Walks the enabled providers from last to first and returns the first non-null last known
     * location, or null when the list is empty or no provider has one.
     */
    public Location getLastKnownLocation() {
        LocationManager lm = (LocationManager)getSystemService(LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);

        /* Loop over the providers backwards and stop at the first known location */
        Location l = null;

        for (int i=providers.size()-1; i>=0; i--) {
            l = lm.getLastKnownLocation(providers.get(i));
            if (l != null) break;
        }
        return l;
    }

    /**
     * Set once the camera has reported a flash mode list; a later null list or null parameters
     * then triggers the activity relaunch in powerButtonClicked and turnLightOff.
     */
    private boolean flashModesWasntNull = false;

    /**
     * Exceptions from the camera are swallowed, leaving previewOn unchanged when the call fails.
     */
    private void startPreview() {
        if (mCamera!=null) {
            try {
                mCamera.startPreview();
                previewOn = true;

            } catch (Exception e) {
            }
        }
    }

    private void stopPreview() {
        if (mCamera!=null) {
            try {
                mCamera.stopPreview();
                previewOn = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the default camera only if none is held and binds it to the current preview. mCamera
     * is assigned before binding, so a RuntimeException thrown while binding is logged but the
     * camera stays held; if open() fails, mCamera stays null and turnLightOn falls back to the
     * screen.
     */
    private void getCamera() {
        if ( mCamera == null ) {
            try {
                mCamera = Camera.open();
                mPreview.setCamera(mCamera);
            }
            catch (RuntimeException e) {
                Log.i(TAG, "Camera.open() failed: "+e.getMessage());
            }
        }
        Log.v("DEVLOG", "mCamera="+mCamera);
        Log.v("DEVLOG", "mPreview="+mPreview);
    }

    /**
     * Sets this window's brightness to b and manages the system brightness mode around it. A value
     * of 0 or more (the code uses 1f for full) switches automatic system brightness to manual when
     * set_brightness allows it, remembering that it was automatic. A negative value (the code uses
     * -1f) puts automatic back if it was saved; a negative window brightness hands control back to
     * the system setting.
     */
    public void setBrightness(float b) {
        // adjust the brightness when supported
        if (b>=0) {
            // The brightnessMode == -1 check means the original mode is captured only once, so a
            // second call while lit does not overwrite the saved automatic mode with the manual
            // one set here.
            if (pref.getBoolean("set_brightness", true) && brightnessMode == -1) {
                try {
                    brightnessMode = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
                    if (brightnessMode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                        android.provider.Settings.System.putInt(getContentResolver(),
                                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    } else {
                        // The mode was already manual, so nothing needs restoring later; the
                        // sentinel goes back to -1.
                        brightnessMode = -1;
                    }
                } catch (android.provider.Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (brightnessMode>-1)
                android.provider.Settings.System.putInt(getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                        android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            brightnessMode = -1;
        }

        Window mywindow = getWindow();
        WindowManager.LayoutParams lp = mywindow.getAttributes();
        lp.screenBrightness = b;
        mywindow.setAttributes(lp);
    }

    /**
     * View-argument overload, in the shape Android uses for click handlers declared in layouts.
     */
    public void toggleLight(View view) {
        toggleLight();
    }

    private void toggleLight() {
        if (lightOn) {
            turnLightOff();
        }
        else {
            turnLightOn();
        }
    }

    /**
     * Produces light and sets lightOn. With no camera the screen turns white at full brightness.
     * With a camera, the torch is switched on when the current mode is not already torch, and the
     * screen is used instead when the torch is unsupported or any camera call throws; a device
     * that reports no flash mode list also ends in that catch block. force_use_screen adds the
     * white screen alongside the torch.
     */
    private void turnLightOn() {
        // Each call counts toward the onlighton interstitial when that option is enabled,
        // including calls made by the sensor listener in auto mode.
        if (showInterstitial("onlighton"))
            displayInterstitial(false);

        getCamera();

        boolean force_use_screen = pref.getBoolean("force_use_screen", false);

        // The preview is started before the flash mode is set.
        startPreview();

        lightOn = true;

        if (mCamera == null) {
            RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
            mainLayout.setBackgroundColor(COLOR_WHITE);

            setBrightness(1f);
        }
        else {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null)
                flashModesWasntNull = true;
            String flashMode = parameters.getFlashMode();
            Log.i(TAG, "Flash mode: " + flashMode);
            Log.i(TAG, "Flash modes: " + flashModes);
            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                // Turn on the flash, or use the screen when there is none
                try {
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        mCamera.setParameters(parameters);

                        if (force_use_screen) {
                            RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
                            mainLayout.setBackgroundColor(COLOR_WHITE);

                            setBrightness(1f);
                        }
                    } else {
                        RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
                        mainLayout.setBackgroundColor(COLOR_WHITE);

                        setBrightness(1f);
                    }
                } catch (Exception e) {
                    RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
                    mainLayout.setBackgroundColor(COLOR_WHITE);

                    setBrightness(1f);
                }
            }
        }

    }
    /**
     * Stops the light if lightOn is set, restoring the background drawable and system brightness
     * wherever the screen may have been used. With a camera it reads the parameters, relaunches
     * the activity if flash support has disappeared, and turns the flash mode off. The
     * interstitial counter is bumped even when the light was already off.
     */
    private void turnLightOff() {
        if (showInterstitial("onlightoff"))
            displayInterstitial(false);

        boolean force_use_screen = pref.getBoolean("force_use_screen", false);

        if (lightOn) {
            lightOn = false;

            if (mCamera == null) {
                RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
                mainLayout.setBackgroundResource(R.drawable.bg);

                setBrightness(-1f);
            } else {
                Camera.Parameters parameters = null;
                try {
                    // A failure reading parameters is treated like a camera without parameters:
                    // only the screen is reset below.
                    parameters = mCamera.getParameters();
                } catch (Exception e) {
                }
                // restart the activity when the camera lost its flash parameters
                if (flashModesWasntNull && (parameters==null || parameters.getSupportedFlashModes() == null)) {
                    finish();
                    overridePendingTransition(0, 0);

                    Intent intent = new Intent(this, getClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("force_flash_off", true);
                    startActivity(intent);
                }
                if (parameters == null) {
                    RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
                    mainLayout.setBackgroundResource(R.drawable.bg);

                    setBrightness(-1f);
                } else {
                    List<String> flashModes = parameters.getSupportedFlashModes();
                    String flashMode = parameters.getFlashMode();
                    // Check if camera flash exists
                    if (flashModes == null) {
                        RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
                        mainLayout.setBackgroundResource(R.drawable.bg);

                        setBrightness(-1f);

                    } else {
                        Log.i(TAG, "Flash mode: " + flashMode);
                        Log.i(TAG, "Flash modes: " + flashModes);
                        try {
                            // Skips the camera work only when the mode is already off and torch is
                            // supported; otherwise it sets the mode to off if it can.
                            if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                                // Turn off the flash
                                if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    mCamera.setParameters(parameters);
                                    // The preview is restarted after the mode change, and stays
                                    // running, so the camera is ready for the next turnLightOn.
                                    stopPreview();
                                    startPreview();

                                    // With torch support and no force_use_screen the screen was
                                    // never whitened, so only the screen-only or forced cases
                                    // reset it.
                                    if (force_use_screen || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                                        RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
                                        mainLayout.setBackgroundResource(R.drawable.bg);

                                        setBrightness(-1f);
                                    }
                                } else {
                                    RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
                                    mainLayout.setBackgroundResource(R.drawable.bg);

                                    setBrightness(-1f);

                                    Log.e(TAG, "FLASH_MODE_OFF not supported");
                                }
                            }
                        } catch (Exception e) {
                            RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
                            mainLayout.setBackgroundResource(R.drawable.bg);

                            setBrightness(-1f);

                        }
                    }
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result=true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Set before either branch, so a pause caused by leaving through back is also counted
            // as internal.
            pausingInternally=true;
            if (lightOn) {
                powerButtonClicked();
                return result;
            }
        }
        result= super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i( TAG, "onRestart" );
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new Preview is created and added as a 1x1 view on every resume and removed in onPause.
        // It is bound to any camera kept across the pause before getCamera, which opens one only
        // when none is held.
        mPreview = new Preview(this);
        RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
        mainLayout.addView(mPreview, new RelativeLayout.LayoutParams(1, 1));

        mPreview.setCamera(mCamera);

        getCamera();

        startPreview();

        // The light sensor is listened to only between onResume and onPause, so auto mode does not
        // react while the activity is in the background.
        mSensorManager.registerListener(mListener, mSensor, SensorManager.SENSOR_DELAY_GAME);
        pausingInternally = false;

        // Restarts the preview when the light had been turned off for the pause or the pause was
        // internal.
        if (restoreLightOnResume) {
            stopPreview();
            startPreview();
            restoreLightOnResume=false;
        }

        // flashlightOn survives the pause even when onPause turned the light off, so the light
        // comes back here.
        if (flashlightOn)
            turnLightOn();

        NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Removes the ongoing notification onPause may have posted, since the activity is visible
        // again.
        nm.cancelAll();

        Log.i(TAG, "onResume");

        if (showInterstitial("onstart")) {
            // The onstart interstitial is shown two seconds after the resume, and only if one has
            // loaded by then.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    displayInterstitial(false);
                }
            }, 2000);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i(TAG, "onPause, pausingInternally="+pausingInternally);

        if (mPreview!=null) {
            RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
            mainLayout.removeView(mPreview);
        }

        // The preview must be restarted on resume either because the light is about to be turned
        // off below or because this pause is internal.
        restoreLightOnResume = pref.getBoolean("keep_light_on", true) == false || pausingInternally;

        // keep_light_on defaults to true; when it is false the light goes off for every pause.
        if (pref.getBoolean("keep_light_on", true) == false) {
            turnLightOff();
        } else {
            if (flashlightOn) {

                Notification notification = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.app_name),  new Date().getTime());
                // Tapping the notification brings back this activity; CLEAR_TOP with SINGLE_TOP
                // reuses an existing instance instead of stacking a new one.
                notification.setLatestEventInfo(this, getResources().getString(R.string.app_name), getResources().getString(R.string.click_to_return), PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_CANCEL_CURRENT));
                // An ongoing event stays in the shade while the light is kept on in the
                // background.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                nm.notify(0, notification);

            }
        }

        // The camera is kept open only when keep_light_on is set and the power switch is on, since
        // releasing it would turn the torch off; every other pause releases it so the next resume
        // opens it again.
        if (pref.getBoolean("keep_light_on", true) == false || flashlightOn == false) {
            stopPreview();

            if (mCamera != null) {
                mCamera.release();
                mCamera=null;
            }
        }


        mSensorManager.unregisterListener(mListener);
    }

    /**
     * Despite the parameter name, getApplicationInfo takes a package name; returns true only if
     * that package is installed.
     */
    public boolean applicationExists(String className){
        boolean result=false;
        try {
            getPackageManager().getApplicationInfo(className, 0);
            result = true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");

        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onDestroy() {
        // Turns the light off, stops the preview and releases the camera when one is still held;
        // any exception during this is ignored.
        super.onDestroy();
        try {
            if (mCamera!=null) {
                turnLightOff();
                stopPreview();
                mCamera.release();
            }
        } catch (Exception e) {
        }

        Log.i(TAG, "onDestroy");
    }

    /**
     * Handles light sensor readings at the SENSOR_DELAY_GAME rate registered in onResume.
     */
    private final SensorEventListener mListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            // Every reading while power is off calls turnLightOff, which returns immediately
            // unless lightOn is still set.
            if (!flashlightOn)
                turnLightOff();
            mValues = event.values;

            // light sensor reports darkness
            if (mValues[0]<=10) {
                if (autoModeOn && flashlightOn) {
                    turnLightOn();
                }
                lastDarkState=true;
            }
            else {
                // In bright conditions auto mode turns the light off even while power stays on, so
                // flashlightOn stays true and the next dark reading turns it back on.
                if (autoModeOn) {
                    turnLightOff();
                }
                lastDarkState=false;
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

}
