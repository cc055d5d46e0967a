/*
 * Formats playback positions as clock strings and builds button icons that change with view state.
 * createStateListDrawable takes one icon and one color, and gives each non-default state its own
 * copy of the icon, tinted by tintDrawable with a darkened color from scaleColor.
 */
package com.draledor.player.playercontrolview;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

public class PlayerUtils {

    public static String formatTime(long mills) {
        // Anything under one second, including negative values, shows as zero.
        if (mills < 1000) {
            return "00:00";
        }
        // For example, 3,725,000 ms gives 3725 s, so 1 hour, 2 minutes and 5 seconds, which
        // formats as "1:02:05"; the hours part is left unpadded and is left out when zero.
        long seconds = mills / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        String fmtTime = "";
        if (hours > 0)
            fmtTime += hours + ":";
        if (minutes >= 10)
            fmtTime += minutes + ":";
        else
            fmtTime += "0" + minutes + ":";
        if (seconds >= 10)
            fmtTime += seconds;
        else
            fmtTime += "0" + seconds;
        return fmtTime;
    }

    static StateListDrawable createStateListDrawable(Drawable icon, @ColorInt int iconColor) {
        StateListDrawable slDrawable = new StateListDrawable();

        // A StateListDrawable uses the first entry that matches, so order matters; only the
        // unpressed, unfocused, enabled entry shows the untinted icon.
        slDrawable.addState(new int[]{
                -android.R.attr.state_pressed,
                -android.R.attr.state_focused,
                android.R.attr.state_enabled}, icon);
        slDrawable.addState(new int[]{
                -android.R.attr.state_pressed,
                android.R.attr.state_focused}, tintDrawable(icon, iconColor, 0.7f));
        slDrawable.addState(new int[]{
                android.R.attr.state_pressed}, tintDrawable(icon, iconColor, 0.6f));
        slDrawable.addState(new int[]{
                -android.R.attr.state_enabled}, tintDrawable(icon, iconColor, 0.4f));
        return slDrawable;
    }

    private static Drawable tintDrawable(Drawable icon, @ColorInt int iconColor, float colorFocus) {
        int updateColor = scaleColor(iconColor, colorFocus);
        // Each state gets a separate mutated copy, so setting its color filter leaves the original
        // icon and the other states' copies unchanged.
        Drawable current = icon.getConstantState().newDrawable().mutate();
        current.setColorFilter(updateColor, PorterDuff.Mode.SRC_ATOP);
        return current;
    }

    // Scales the RGB channels by the given factor; factors outside [0, 1] leave the color unchanged
    @ColorInt
    private static int scaleColor(@ColorInt int iconColor, float colorFocus) {
        int updateColor = iconColor;
        if (!(colorFocus < 0f) && !(colorFocus > 1f)) {
            int iconAlpha = Color.alpha(iconColor);
            int iconRed = Color.red(iconColor);
            int iconGreen = Color.green(iconColor);
            int iconBlue = Color.blue(iconColor);
            // A factor of 0.6 turns red 200 into 120; alpha is kept as it was.
            iconRed = Math.max((int) (iconRed * colorFocus), 0);
            iconGreen = Math.max((int) (iconGreen * colorFocus), 0);
            iconBlue = Math.max((int) (iconBlue * colorFocus), 0);
            updateColor = Color.argb(iconAlpha, iconRed, iconGreen, iconBlue);
        }
        return updateColor;
    }
}
