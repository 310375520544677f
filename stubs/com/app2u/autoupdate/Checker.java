// Small replacement for the auto-update library's checker, whose update server can't be had.
// It reads the update descriptor, a Java properties file, from the URL in the system property
// "autoupdate.url" (no property: no check). "version_code" is the newest version's versionCode
// and "url" where to get it; every other key is an attribute handed to the listener. A newer
// version brings a dialog offering the update.
package com.app2u.autoupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class Checker {

    private static final String TAG = "Checker";

    public void startCheck(final Context context, final AutoUpdateListener listener) {
        final String location = System.getProperty("autoupdate.url");
        if (location == null)
            return;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final Properties descriptor = new Properties();
                final int versionCode;
                try (InputStream in = new URL(location).openStream()) {
                    descriptor.load(in);
                    versionCode = Integer.parseInt(descriptor.getProperty("version_code", "0").trim());
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "Can't read the update descriptor " + location + ": " + e);
                    return;
                }
                handler.post(new Runnable() {
                    public void run() {
                        apply(context, listener, descriptor, versionCode);
                    }
                });
            }
        }).start();
    }

    private void apply(final Context context, final AutoUpdateListener listener, final Properties descriptor, int versionCode) {
        for (String key : descriptor.stringPropertyNames())
            if (!key.equals("version_code") && !key.equals("url"))
                listener.OnAttributeSet(key, descriptor.getProperty(key));

        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (versionCode <= installed)
            return;

        new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("A new version is available. Update now?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.OnDialogClick(AutoUpdateListener.DialogButton.YES);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(descriptor.getProperty("url"))));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.OnDialogClick(AutoUpdateListener.DialogButton.NO);
                    }
                })
                .show();
    }
}
