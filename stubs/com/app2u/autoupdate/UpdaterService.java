// Stand-in for the auto-update library's background service: it does nothing here.
package com.app2u.autoupdate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UpdaterService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
