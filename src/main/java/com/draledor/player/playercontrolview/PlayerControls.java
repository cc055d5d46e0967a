/*
 * Drives a VideoView through its MediaPlayerControl interface from an overlay of buttons and a
 * seek bar. setPlayer must run before show, togglePlayPause, clicks or seeking, because those call
 * the player with no null check. show makes the view visible, refreshes the times, queues the
 * progress runnable and a delayed hide runnable; hide cancels both. Seek bar touches set dragging
 * and cancel the pending hide, user moves seek the player through seekToProgress, and the end of a
 * touch calls show again. The showing, dragging and player fields are package-private, and each
 * runnable is built with this view.
 */
package com.draledor.player.playercontrolview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.draledor.player.R;

/**
 * Playback controls laid over a VideoView: title, play/pause, rewind, fast forward, prev, next,
 * the layout mode button and a seek bar with the current and total time. They hide after a
 * timeout and show again through the MediaController that getMediaControllerWrapper returns.
 */
public class PlayerControls extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Posted again on each show, so the delay counts from the latest show, click or end of a seek
     * bar touch.
     */
    private static final int HIDE_TIMEOUT_MS = 3000;
    // The seek bar runs from 0 to this, a share of the duration.
    private static final int SEEK_MAX = 1000;

    /**
     * Null until setPlayer; only getCurrentProgress checks for that.
     */
    MediaController.MediaPlayerControl player;
    /**
     * True from show until hide; the MediaController wrapper's isShowing reports it.
     */
    boolean showing;
    /**
     * Changed only through setDragging, which the seek bar touch callbacks call.
     */
    boolean dragging;
    /**
     * One instance of each runnable, so removeCallbacks can cancel the exact object that an
     * earlier post queued.
     */
    final Runnable progressRunnable = new ProgressUpdateRunnable(this);
    private final Runnable hideRunnable = new PlayerActionRunnable(this);
    private final Runnable playPauseRunnable = new PlayerSecondActionRunnable(this);
    private final ViewHolder viewHolder;
    private MediaController mediaControllerWrapper;
    /**
     * Both steps stay 0 until set, and a forward or rewind click then seeks to the current
     * position.
     */
    private int fastForwardMs;
    private int fastRewindMs;

    public PlayerControls(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this frame; ViewHolder
        // looks them up in this, so it must be built after the inflate.
        LayoutInflater.from(context).inflate(R.layout.player_controls, this, true);
        viewHolder = new ViewHolder(this);

        // Every icon gets focused and pressed states, for D-pad use.
        PausePlayButton playPause = viewHolder.playPauseButton;
        // The drawables are swapped before updateIcon, so the icon it picks is already the
        // state-list version.
        playPause.setPlayDrawable(stateful(playPause.getPlayDrawable()));
        playPause.setPauseDrawable(stateful(playPause.getPauseDrawable()));
        playPause.updateIcon(false);
        StretchingButton stretch = viewHolder.stretchButton;
        stretch.setOriginalDrawable(stateful(stretch.getOriginalDrawable()));
        stretch.setScaleDrawable(stateful(stretch.getScaleDrawable()));
        stretch.setStretchDrawable(stateful(stretch.getStretchDrawable()));
        stretch.setZoomDrawable(stateful(stretch.getZoomDrawable()));
        stretch.applyMode(4);
        setIcon(viewHolder.rewindButton, R.drawable.ic_fast_rewind_white_36dp);
        setIcon(viewHolder.forwardButton, R.drawable.ic_fast_forward_white_36dp);
        setIcon(viewHolder.prevButton, R.drawable.ic_screen_rotation_white_36dp);
        setIcon(viewHolder.nextButton, R.drawable.ic_aspect_ratio_white_36dp);

        // Prev and next get their listeners from setPrevListener and setNextListener; the stretch
        // button gets none here.
        playPause.setOnClickListener(this);
        viewHolder.rewindButton.setOnClickListener(this);
        viewHolder.forwardButton.setOnClickListener(this);
        // Progress from 0 to SEEK_MAX is a share of the duration; getCurrentProgress and
        // seekToProgress convert between the two.
        viewHolder.seekBar.setMax(SEEK_MAX);
        viewHolder.seekBar.setOnSeekBarChangeListener(this);
        // Hidden until the first show.
        setVisibility(GONE);
    }

    private static Drawable stateful(Drawable icon) {
        return PlayerUtils.createStateListDrawable(icon, Color.WHITE);
    }

    private void setIcon(ImageButton button, int drawableId) {
        button.setImageDrawable(stateful(ContextCompat.getDrawable(getContext(), drawableId)));
    }

    /**
     * Controls this player and lays the controls over it, in the video view's parent.
     */
    public void setPlayer(VideoView videoView) {
        // The parent is cast to ViewGroup, and addView throws if this view already has a parent,
        // so this runs once per controls instance.
        player = videoView;
        ((ViewGroup) videoView.getParent()).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A MediaController whose show, hide and isShowing are these controls', so that the video
     * view's own touch handling shows and hides them.
     */
    public MediaController getMediaControllerWrapper() {
        // Built on the first call and reused, so every caller gets the same controller.
        if (mediaControllerWrapper == null) {
            mediaControllerWrapper = new MediaController(getContext()) {
                @Override
                public void show() {
                    PlayerControls.this.show();
                }

                @Override
                public void show(int timeout) {
                    // The timeout argument is ignored; show always uses HIDE_TIMEOUT_MS.
                    PlayerControls.this.show();
                }

                @Override
                public void hide() {
                    PlayerControls.this.hide();
                }

                @Override
                public boolean isShowing() {
                    return showing;
                }
            };
        }
        return mediaControllerWrapper;
    }

    public void setFileName(String fileName) {
        viewHolder.title.setText(fileName);
    }

    public void setFastForwardMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public void setFastRewindMs(int fastRewindMs) {
        this.fastRewindMs = fastRewindMs;
    }

    public void setPrevListener(View.OnClickListener listener) {
        viewHolder.prevButton.setOnClickListener(listener);
    }

    public void setNextListener(View.OnClickListener listener) {
        viewHolder.nextButton.setOnClickListener(listener);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Shows the controls, keeps the progress updating and hides them again after the timeout.
     */
    public void show() {
        setVisibility(VISIBLE);
        showing = true;
        // Fills the seek bar and times at once, before the posted progress runnable first runs.
        getCurrentProgress();
        // Removing before posting keeps at most one progress runnable queued when show is called
        // again while visible.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
        viewHolder.playPauseButton.updateIcon(player.isPlaying());
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_TIMEOUT_MS);
    }

    public void hide() {
        setVisibility(GONE);
        showing = false;
        // Both pending posts are cancelled, so neither runs while the controls are hidden.
        removeCallbacks(progressRunnable);
        removeCallbacks(hideRunnable);
    }

    public void togglePlayPause() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // The icon follows the player's isPlaying after the call rather than a flipped flag, so it
        // matches the player even if start or pause had no effect.
        viewHolder.playPauseButton.updateIcon(player.isPlaying());
    }

    /**
     * Sets the seek bar and the time texts from the player, and returns the position in ms.
     */
    public int getCurrentProgress() {
        // Returns 0 without touching any view.
        if (player == null) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // With a duration of 0 or less, the seek bar keeps its last value, but both time texts are
        // still set.
        if (duration > 0) {
            // Multiplied as long because 1000 times a position beyond about 2,147,483 ms overflows
            // int. Example: 30,000 ms of 120,000 gives 1000 * 30000 / 120000 = 250.
            viewHolder.seekBar.setProgress((int) ((long) SEEK_MAX * position / duration));
        }
        viewHolder.currentTime.setText(PlayerUtils.formatTime(position));
        viewHolder.totalTime.setText(PlayerUtils.formatTime(duration));
        return position;
    }

    /**
     * Seeks the player to a seek bar position.
     */
    public void seekToProgress(int progress) {
        // The inverse of getCurrentProgress: progress 250 of a 120,000 ms duration gives 120000 *
        // 250 / 1000 = 30,000 ms; long keeps the product from overflowing.
        int position = (int) ((long) player.getDuration() * progress / SEEK_MAX);
        player.seekTo(position);
        // The current time text changes at once, without waiting for the next progress update.
        viewHolder.currentTime.setText(PlayerUtils.formatTime(position));
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
        // The loop restarts only while visible; once hidden, hide has already removed it and show
        // restarts it.
        if (!dragging && showing) {
            removeCallbacks(progressRunnable);
            post(progressRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == viewHolder.playPauseButton) {
            playPauseRunnable.run();
        } else {
            // The constructor sets this listener on play/pause, rewind and forward only, so the
            // else branch is rewind, where the step is negative.
            int step = v == viewHolder.forwardButton ? fastForwardMs : -fastRewindMs;
            // Clamped at 0 but not at the duration: at 4,000 ms with a 10,000 ms rewind, max(0,
            // -6000) seeks to 0.
            player.seekTo(Math.max(0, player.getCurrentPosition() + step));
        }
        // Showing again re-posts the hide, so each click restarts the timeout.
        show();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        setDragging(true);
        // With the pending hide removed, the controls stay up for the whole drag.
        removeCallbacks(hideRunnable);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress from getCurrentProgress arrives with fromUser false, so the periodic updates
        // never seek the player.
        if (fromUser) {
            seekToProgress(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setDragging(false);
        // show restarts the progress updates and the hide timeout that the start of the touch
        // removed.
        show();
    }

    /**
     * Looked up once at construction; getViewHolder gives callers the same views, such as the
     * stretch button.
     */
    public static class ViewHolder {
        public final TextView title;
        public final PausePlayButton playPauseButton;
        public final ImageButton rewindButton;
        public final ImageButton forwardButton;
        public final ImageButton prevButton;
        public final ImageButton nextButton;
        public final StretchingButton stretchButton;
        public final SeekBar seekBar;
        public final TextView currentTime;
        public final TextView totalTime;

        /**
         * v must already hold the inflated player_controls layout; an id missing from it leaves
         * that field null.
         */
        ViewHolder(View v) {
            title = v.findViewById(R.id.player_title);
            playPauseButton = v.findViewById(R.id.player_play_pause);
            rewindButton = v.findViewById(R.id.player_rewind);
            forwardButton = v.findViewById(R.id.player_forward);
            prevButton = v.findViewById(R.id.player_prev);
            nextButton = v.findViewById(R.id.player_next);
            stretchButton = v.findViewById(R.id.player_stretch);
            seekBar = v.findViewById(R.id.player_seek_bar);
            currentTime = v.findViewById(R.id.player_time_current);
            totalTime = v.findViewById(R.id.player_time_total);
        }
    }
}
