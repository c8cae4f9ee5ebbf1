// Stand-in for the IM SDK (AVOSCloud): keeps the application context for the installation store.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

public class AVOSCloud {
    private static Context applicationContext;

    public static void initialize(Context context, String applicationId, String clientKey) {
        // Ignores id and key, unlike AVOSCloud.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static SharedPreferences prefs() {
        return applicationContext == null ? null : applicationContext.getSharedPreferences("avoscloud", Context.MODE_PRIVATE);
    }
}
