package com.jalsaria.yc.chat.util;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen density, rounded to the nearest pixel.
 */
public class DImenUtil {
    public static int dip2px(Context context, float dpValue) {
        // The +0.5 rounds positive values. For example, 11 dp at density 1.5 is 16.5, giving 17
        // px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
