/*
 * Image button that shows an icon for one of four layout modes. The three-argument constructor
 * loads the original, scale, stretch and zoom drawables, then calls applyMode(4), which wraps to
 * 0, so the button starts on the original icon. In the layout editor the crop image is set
 * directly instead. Setters only replace the stored drawables, and the visible icon changes at the
 * next applyMode call.
 */
package com.draledor.player.playercontrolview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.draledor.player.R;

/**
 * Toggle button for changing stretch mode.
 */
public class StretchingButton extends AppCompatImageButton {
    private Drawable stretchDrawable;
    private Drawable scaleDrawable;
    private Drawable originalDrawable;
    private Drawable zoomDrawable;

    public StretchingButton(Context context) {
        this(context, null);
    }

    public StretchingButton(Context context, AttributeSet attrs) {
        // Uses the imageButtonStyle theme attribute as the default style for the button.
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public StretchingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the editor preview the four drawable fields are never loaded and stay null.
        if (isInEditMode()) {
            setImageResource(R.drawable.ic_crop_white_36dp);
        }
        else {
            stretchDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_full_screen);
            scaleDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_fitscreen);
            originalDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_original);
            zoomDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_crop_white_36dp);
            applyMode(4);
        }
    }

    // Modes: 0 original, 1 scale, 2 stretch, 3 zoom; 4 wraps around to 0.
    public void applyMode(int layoutMode) {
        // Only 4 wraps; other values outside 0 to 3, such as 5 or -1, match no branch and leave
        // the current icon in place.
        if (layoutMode == 4)
            layoutMode = 0;

        // Each mode maps to one drawable; e.g. PreparedListener with layoutMode 1 passes 2, which
        // shows the stretch icon.
        if (layoutMode == 0)
            setImageDrawable(originalDrawable);
        else if (layoutMode == 1)
            setImageDrawable(scaleDrawable);
        else if (layoutMode == 2)
            setImageDrawable(stretchDrawable);
        else if (layoutMode == 3)
            setImageDrawable(zoomDrawable);
    }

    public Drawable getOriginalDrawable() {
        return originalDrawable;
    }

    public Drawable getScaleDrawable() {
        return scaleDrawable;
    }

    public Drawable getStretchDrawable() {
        return stretchDrawable;
    }

    public Drawable getZoomDrawable() {
        return zoomDrawable;
    }

    /**
     * The new drawable appears only when applyMode next selects mode 0.
     */
    public void setOriginalDrawable(Drawable originalDrawable) {
        this.originalDrawable = originalDrawable;
    }

    public void setScaleDrawable(Drawable scaleDrawable) {
        this.scaleDrawable = scaleDrawable;
    }

    public void setStretchDrawable(Drawable stretchDrawable) {
        this.stretchDrawable = stretchDrawable;
    }

    public void setZoomDrawable(Drawable zoomDrawable) {
        this.zoomDrawable = zoomDrawable;
    }
}
