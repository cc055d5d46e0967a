/*
 * Reports the full display size in pixels as (width, height). From API 17 it uses the display's
 * real metrics. On older releases it calls Display's getRawWidth and getRawHeight by reflection.
 * If that fails for any reason, it falls back to the resources' display metrics.
 */
package com.draledor.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenSize {

    /**
     * Get screen size in pixel
     * @return A tuple of <width, height>
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getRealScreenSize(context);
        } else {
            return getRawScreenSize(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Pair<Integer, Integer> getRealScreenSize(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include system decoration areas, so the result can be larger than the app
        // window.
        display.getRealMetrics(metrics);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    private static Pair<Integer, Integer> getRawScreenSize(Context context) {
        try {
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            // Any exception from the lookup, the call or the cast goes to the catch below.
            final Method methodW = Display.class.getMethod("getRawWidth");
            final Method methodH = Display.class.getMethod("getRawHeight");
            final Integer realW = (Integer) methodW.invoke(display);
            final Integer realH = (Integer) methodH.invoke(display);
            return new Pair<>(realW, realH);
        } catch(Exception e) {
            final Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            return new Pair<>(metrics.widthPixels, metrics.heightPixels);
        }
    }
}
