/*
 * Image button whose icon reflects playback state: updateIcon(true) shows the pause drawable and
 * updateIcon(false) the play drawable. The three-argument constructor loads both drawables and
 * starts on the play icon, while the layout editor gets the play image set directly. Setters only
 * replace the stored drawables, so the icon on screen changes at the next updateIcon call.
 */
package com.draledor.player.playercontrolview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.draledor.player.R;

/**
 * Switches between play/pause button states.
 */
public class PausePlayButton extends AppCompatImageButton {
    private Drawable pauseDrawable;
    private Drawable playDrawable;

    public PausePlayButton(Context context) {
        // Passes null attributes so this creation path reaches the three-argument constructor.
        this(context, null);
    }

    public PausePlayButton(Context context, AttributeSet attrs) {
        // Uses the imageButtonStyle theme attribute as the default style for the button.
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public PausePlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The editor preview never loads the drawable fields, so they stay null there.
        if (isInEditMode()) {
            setImageResource(R.drawable.ic_play_arrow_white_36dp);
        }
        else {
            pauseDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_pause_white_36dp);
            playDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow_white_36dp);
            updateIcon(false);
        }
    }

    public void updateIcon(boolean isPlaying) {
        if (isPlaying)
            setImageDrawable(pauseDrawable);
        else
            setImageDrawable(playDrawable);
    }

    public Drawable getPauseDrawable() {
        return pauseDrawable;
    }

    public Drawable getPlayDrawable() {
        return playDrawable;
    }

    public void setPauseDrawable(Drawable pauseDrawable) {
        this.pauseDrawable = pauseDrawable;
    }

    public void setPlayDrawable(Drawable playDrawable) {
        this.playDrawable = playDrawable;
    }
}
