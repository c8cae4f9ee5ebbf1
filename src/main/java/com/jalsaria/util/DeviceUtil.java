package com.jalsaria.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts the requests and layouts need.
 */
public class DeviceUtil {

    /** The device's ANDROID_ID. */
    public static String getDeviceUdid(Context context) {
        // Changes when the device is factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Screen width in pixels. */
    public static int getWidthByContext(Context context) {
        // The width in the current orientation, so it changes when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
