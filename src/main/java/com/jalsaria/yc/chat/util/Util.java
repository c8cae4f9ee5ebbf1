package com.jalsaria.yc.chat.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    /**
     * The app's version name, or "" when the package can't be read.
     */
    public static String getVersion(Context context) {
        try {
            // versionName can itself be null when the manifest sets none, so the result is not
            // always non-empty.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
