/*
 * Robolectric tests of AndroidPlayerActivity. They cover how it picks its source from the intent,
 * and what it does once prepared: orientation, saved layout mode and auto-hiding controls. They
 * also cover its buttons, keys, seek bar, error and completion handling, and the
 * MediaPlayerControlWrapper. Most tests start from prepared(), which opens the activity on CLIP.
 * It then sets a one-hour duration on the VideoView shadow and calls the prepared listener by hand
 * with a chosen video size. The controller field keeps the latest activity's lifecycle so tests
 * can pause, stop or rotate it. The Volume shadow records volume changes in a static field for the
 * key test.
 */
package com.draledor.player;

import static com.draledor.player.App.app;
import static com.draledor.player.App.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draledor.player.playercontrolview.MediaPlayerControlWrapper;
import com.draledor.player.playercontrolview.PlayerControls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * This is a plain file path, not a URI with a scheme. The open tests show it reaching the
     * VideoView unchanged.
     */
    private static final String CLIP = "/sdcard/DCIM/c1.mp4";
    /**
     * Each call to open replaces this controller, so it always drives the activity made last.
     */
    private ActivityController<AndroidPlayerActivity> controller;

    private AndroidPlayerActivity open(Intent intent) {
        controller = Robolectric.buildActivity(AndroidPlayerActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * This intent names the activity explicitly and carries no data or extras. Callers add
     * whatever source they are testing.
     */
    private static Intent play() {
        return new Intent(app(), AndroidPlayerActivity.class);
    }

    /** The player on a one-hour clip of this size, prepared as the media player reports it. */
    private AndroidPlayerActivity prepared(int width, int height) {
        // The title extra is what the controls show as the title.
        AndroidPlayerActivity activity = open(play().setData(Uri.parse(CLIP)).putExtra("title", "c1.mp4"));
        // 3,600,000 ms is one hour. It is set before the prepared callback, which explains the
        // "1:00:00" total time and the 3,600 ms seek steps seen in the tests below.
        shadowOf(activity.videoView).setDuration(3_600_000);
        // Only the video width and height are overridden, so the activity's choice of orientation
        // depends on the size passed in.
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }
        });
        // This runs the work the activity posted while reacting to prepare.
        idle();
        return activity;
    }

    private static PlayerControls.ViewHolder views(AndroidPlayerActivity activity) {
        return activity.playerControls.getViewHolder();
    }

    /**
     * -1 means no layout mode has been saved yet.
     */
    private static int lastLayout() {
        return PreferenceManager.getDefaultSharedPreferences(app()).getInt("lastLayout", -1);
    }

    /**
     * This returns whether the view handled the key. Some tests assert on that result, and others
     * only care about its side effect.
     */
    private static boolean key(View view, int action, int keyCode) {
        return view.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    /** The intent data plays, else the "path" extra, content:// through the media store; neither finishes. */
    @Test
    public void open() {
        // The data URI wins over the "path" extra when both are given.
        AndroidPlayerActivity activity = open(play().setData(Uri.parse(CLIP)).putExtra("path", "/other.mp4").putExtra("title", "c1.mp4"));
        assertEquals(CLIP, shadowOf(activity.videoView).getVideoURIString());
        assertEquals("c1.mp4", views(activity).title.getText().toString());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        // With no data, the "path" extra is used as the source.
        assertEquals(CLIP, shadowOf(open(play().putExtra("path", CLIP)).videoView).getVideoURIString());

        // The rows are static, so they are cleared before they are filled. The provider is then
        // registered under the "media" authority that the content URIs below name.
        FakeMediaStore.rows.clear();
        FakeMediaStore.video(7, "Movies", 1, "/sdcard/Movies/m.mp4", 1);
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
        // Id 7 matches the row inserted above, so the player gets that row's file path instead of
        // the content URI.
        activity = open(play().setData(Uri.parse("content://media/external/video/media/7")));
        assertEquals("/sdcard/Movies/m.mp4", shadowOf(activity.videoView).getVideoURIString());
        FakeMediaStore.rows.clear();
        String link = "content://media/external/video/media/8";
        // With no row for id 8, the content URI itself is handed to the VideoView.
        assertEquals(link, shadowOf(open(play().setData(Uri.parse(link))).videoView).getVideoURIString());

        // With neither data nor a path, the activity finishes right away.
        assertTrue(open(play()).isFinishing());

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("https://example.com/a.mp4"), "video/mp4");
        // This checks the manifest. An ACTION_VIEW for an https video/mp4 must resolve to this
        // activity.
        assertEquals(AndroidPlayerActivity.class.getName(), app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
    }

    /** Prepared: playing, controls shown, wide video in landscape, saved layout mode applied. */
    @Test
    public void prepared() {
        // Layout mode 2 is saved before the activity opens, so prepare has to read it back.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("lastLayout", 2).apply();
        AndroidPlayerActivity activity = prepared(1920, 1080);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.VISIBLE, activity.playerControls.getVisibility());
        // 1920 by 1080 is wider than tall, so landscape is requested.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(2, activity.layoutMode);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.videoView.getLayoutParams();
        // The video fills the screen width and is pinned to the top of its parent in the saved
        // mode 2.
        assertEquals(ScreenSize.getScreenSize(activity).first.intValue(), lp.width);
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertSame(views(activity).stretchButton.getZoomDrawable(), views(activity).stretchButton.getDrawable());
    }

    /** Play/pause, fast forward and rewind, the seek bar, the times, auto-hide and show. */
    @Test
    public void controls() {
        // A 640 by 360 clip, so landscape applies here as well.
        AndroidPlayerActivity activity = prepared(640, 360);
        PlayerControls.ViewHolder views = views(activity);
        // prepared() leaves the video playing, so the first click pauses it and the button then
        // shows the play icon.
        views.playPauseButton.performClick();
        assertFalse(activity.videoView.isPlaying());
        assertSame(views.playPauseButton.getPlayDrawable(), views.playPauseButton.getDrawable());
        views.playPauseButton.performClick();
        assertTrue(activity.videoView.isPlaying());
        assertSame(views.playPauseButton.getPauseDrawable(), views.playPauseButton.getDrawable());

        views.forwardButton.performClick();
        views.forwardButton.performClick();
        views.rewindButton.performClick();
        // Starting from 0, two forwards and one rewind end at 10,000 ms. The time under an hour
        // shows as mm:ss, and the one-hour total as h:mm:ss.
        assertEquals(10_000, activity.videoView.getCurrentPosition());
        assertEquals("00:10", views.currentTime.getText().toString());
        assertEquals("1:00:00", views.totalTime.getText().toString());

        SeekBar seekBar = views.seekBar;
        seekBar.setProgress(500);
        // The listener is called by hand with fromUser set to true, as a drag would do. Progress
        // 500 lands on 1,800,000 ms, which is 500 × 3,600 ms, halfway through the hour.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
        assertEquals(1_800_000, activity.videoView.getCurrentPosition());
        assertEquals("30:00", views.currentTime.getText().toString());

        // Four seconds of fake time are enough for the controls to hide by themselves.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.playerControls.getVisibility());
        assertFalse(activity.playerControls.getMediaControllerWrapper().isShowing());
        activity.playerControls.getMediaControllerWrapper().show();
        assertEquals(View.VISIBLE, activity.playerControls.getVisibility());
    }

    /** The next button cycles the layout modes, shows each label 1.5 s and saves it. */
    @Test
    public void aspectRatio() {
        AndroidPlayerActivity activity = prepared(640, 360);
        TextView label = activity.seekTimeText;
        // The labels are in click order from the starting mode 1. They match modes 2, 3, 0 and 1,
        // so the saved value is (i + 2) % 4. For example, i = 0 saves 2 and i = 3 saves 5 % 4 = 1.
        String[] labels = {"STRETCH TO FIT", "CROP TO FIT", "ORIGINAL SIZE", "SCALE TO FIT"};
        for (int i = 0; i < labels.length; i++) {
            views(activity).nextButton.performClick();
            assertEquals(labels[i], label.getText().toString());
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals((i + 2) % 4, lastLayout());
        }
        // After a full cycle the mode is back at 1, and the video again spans the screen width.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.videoView.getLayoutParams();
        assertEquals(ScreenSize.getScreenSize(activity).first.intValue(), lp.width);
        // 1,600 ms is just past the 1.5 s that a label stays up.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, label.getVisibility());
    }

    /** The prev button toggles portrait and landscape; rotation re-applies the mode. */
    @Test
    public void orientation() {
        // A 360 by 640 clip is taller than wide. The first prev click switches the orientation to
        // landscape.
        AndroidPlayerActivity activity = prepared(360, 640);
        views(activity).prevButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        RuntimeEnvironment.setQualifiers("+land");
        // The same activity instance survives the configuration change, so the activity handles
        // rotation itself. The rotation also saves layout mode 1.
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertEquals(1, lastLayout());
        views(activity).prevButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /** Robolectric's audio manager, noting the last volume change, which it otherwise drops. */
    @Implements(AudioManager.class)
    public static class Volume extends ShadowAudioManager {
        /**
         * This is static because Robolectric creates the shadow, so the test has no instance to
         * read from.
         */
        static int direction;

        /**
         * Only the direction is recorded. The flags are ignored and the volume is not changed.
         */
        @Implementation
        protected void adjustVolume(int direction, int flags) {
            Volume.direction = direction;
        }
    }

    /** Media keys play and pause, D-pad seeks with the time shown, D-pad up/down volume. */
    @Test
    @Config(shadows = Volume.class)
    public void keys() {
        AndroidPlayerActivity activity = prepared(640, 360);
        View video = activity.videoView;
        // Play/pause acts on key up. The down is consumed, and the video, already playing after
        // prepare, keeps playing until the up arrives.
        assertTrue(key(video, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertTrue(activity.videoView.isPlaying());
        key(video, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(activity.videoView.isPlaying());
        key(video, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(activity.videoView.isPlaying());
        key(video, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(activity.videoView.isPlaying());

        // VideoView's canSeekForward and canSeekBackward read these private fields. They are
        // forced to true so that the key seeks below are not refused.
        ReflectionHelpers.setField(activity.videoView, "mCanSeekForward", true);
        ReflectionHelpers.setField(activity.videoView, "mCanSeekBack", true);
        assertTrue(key(video, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        key(video, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        // D-pad right and fast-forward each move one step, giving 7,200 ms. The D-pad left below
        // brings it back to 3,600 ms, so one step is 3,600 ms, a thousandth of the hour. The time
        // shown is truncated to whole seconds, so it reads 00:07.
        assertEquals(7_200, activity.videoView.getCurrentPosition());
        assertEquals("00:07", activity.seekTimeText.getText().toString());
        assertEquals(View.VISIBLE, activity.seekTimeText.getVisibility());
        key(video, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Releasing the seek key hides the time label again.
        assertEquals(View.GONE, activity.seekTimeText.getVisibility());
        key(video, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(3_600, activity.videoView.getCurrentPosition());

        // D-pad up and down are handled and change the volume instead of seeking.
        assertTrue(key(video, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(AudioManager.ADJUST_RAISE, Volume.direction);
        assertTrue(key(video, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(AudioManager.ADJUST_LOWER, Volume.direction);

        SeekBar seekBar = views(activity).seekBar;
        assertTrue(key(seekBar, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Progress is position divided by 3,600 ms: 3,600 ms was progress 1, and one step right
        // makes it 2 and seeks to 7,200 ms.
        assertEquals(2, seekBar.getProgress());
        assertEquals(7_200, activity.videoView.getCurrentPosition());
        key(seekBar, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(3_600, activity.videoView.getCurrentPosition());
    }

    /** An error shows a dialog whose dismissal closes the player; so does completion; leaving pauses. */
    @Test
    public void errorCompletionAndLeaving() {
        AndroidPlayerActivity activity = prepared(640, 360);
        // Going through pause and stop leaves the video not playing.
        controller.pause().stop();
        assertFalse(activity.videoView.isPlaying());

        // The error listener is called with a null player, so the activity's handler only uses the
        // error codes it is given. idle lets the dialog appear.
        shadowOf(activity.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unable To Play Video", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The player stays open until the dialog is dismissed.
        assertFalse(activity.isFinishing());
        App.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());

        // A fresh prepared activity replaces the finished one. Completion closes it straight away
        // without any dialog.
        activity = prepared(640, 360);
        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }

    /** The wrapper drives a MediaPlayer; with none it reads as stopped at 0. */
    @Test
    public void mediaPlayerControlWrapper() throws Exception {
        // ShadowMediaPlayer needs media info for the data source before prepare. Here that is a
        // 60,000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(CLIP);
        player.prepare();
        MediaPlayerControlWrapper wrapper = new MediaPlayerControlWrapper(player);
        wrapper.start();
        assertTrue(wrapper.isPlaying());
        wrapper.pause();
        wrapper.seekTo(5_000);
        // Any work posted by the seek runs before the state is read.
        idle();
        assertFalse(wrapper.isPlaying());
        assertEquals(5_000, wrapper.getCurrentPosition());
        assertEquals(60_000, wrapper.getDuration());

        // With a null player, start does nothing and every reading falls back to its default. The
        // sum below checks the position and the duration together.
        MediaPlayerControlWrapper none = new MediaPlayerControlWrapper(null);
        none.start();
        assertFalse(none.isPlaying());
        assertEquals(0, none.getCurrentPosition() + none.getDuration());
    }
}
