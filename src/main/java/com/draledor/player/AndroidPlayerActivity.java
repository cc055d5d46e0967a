/*
 * Plays one video, chosen through the launching intent, in a full-screen VideoView and sizes that
 * view by one of five layout modes. onCreate takes the source from the intent's data link or its
 * "path" extra, turns a content link into a file path when the provider has one, binds
 * PlayerControls and a set of listener objects that hold this activity, and starts loading. The
 * layout mode is read from default shared preferences at creation, and applyLayout writes the
 * chosen mode back on every call. applyLayout reads videoWidth, videoHeight and
 * defaultAspectRatio, which this class never assigns.
 */
package com.draledor.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.draledor.player.playercontrolview.PlayerControls;

public class AndroidPlayerActivity extends AppCompatActivity {

    /**
     * Layout modes handled by applyLayout; the same int is what gets stored under "lastLayout".
     */
    public static final int MODE_ORIGINAL = 0;
    public static final int MODE_FIT = 1;
    public static final int MODE_CROP = 2;
    public static final int MODE_STRETCH = 3;
    public static final int MODE_FILL_PARENT = 4;

    VideoView videoView;
    ProgressBar progressBar;
    TextView seekTimeText;
    /**
     * Video size in pixels; applyLayout uses it for MODE_ORIGINAL and for the surface's fixed
     * buffer size.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Used by applyLayout whenever the ratio passed to it is 0.01 or less.
     */
    float defaultAspectRatio;
    /**
     * Current mode, one of the MODE_ constants; applyLayout updates it after resizing.
     */
    int layoutMode;
    PlayerControls playerControls;
    AudioManager audioManager;

    /**
     * Set only when onStop paused running playback; onStart reads it and clears it.
     */
    private boolean wasPlaying = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Passing 0 makes applyLayout fall back to defaultAspectRatio and re-read the screen size,
        // so a rotation resizes the view in the same mode.
        applyLayout(layoutMode, 0.0f);

        // The stretch button gets the mode offset by one, so MODE_FIT (1) is passed as 2.
        playerControls.getViewHolder().stretchButton.applyMode(layoutMode+1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_android_player);

        // Hardware volume keys then change the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        videoView = findViewById(R.id.fullscreen_content);
        progressBar = findViewById(R.id.progressbar);
        seekTimeText = findViewById(R.id.seek_time_text);

        Intent data = getIntent();
        String path = null, title;
        Uri uri = data.getData();
        if(uri != null){
            path = uri.toString();
        }
        // The data link wins; the "path" extra is used only when there is no link or it is empty.
        if(path == null || path.isEmpty()){
            path = data.getStringExtra("path");
        }
        title = data.getStringExtra("title");
        // With no source there is nothing to play, so the activity closes, and return keeps the
        // rest of onCreate from running.
        if(path == null || path.isEmpty()){
            finish();
            return;
        }
        // A missing title becomes empty, so setFileName never receives null.
        if(title == null){
            title = "";
        }

        if(path.startsWith("content://")) {
            // A provider with no file path for the link leaves the link itself to be played.
            String filePath = getPathFromUri(this, Uri.parse(path));
            if(filePath != null)
                path = filePath;
        }

        // The controls drive videoView and also act as its media controller; the previous button
        // gets an OrientationClickListener and the next button an AspectRatioClickListener.
        playerControls = new PlayerControls(this);
        playerControls.setPlayer(videoView);
        playerControls.setFileName(title);

        videoView.setMediaController(playerControls.getMediaControllerWrapper());

        // Both skip steps are 10 000 ms.
        playerControls.setFastForwardMs(10 * 1000);
        playerControls.setFastRewindMs(10 * 1000);
        playerControls.getViewHolder().nextButton.setVisibility(View.VISIBLE);

        playerControls.getViewHolder().prevButton.setVisibility(View.VISIBLE);
        playerControls.setPrevListener(new OrientationClickListener(this));
        videoView.setOnKeyListener(new PlayerKeyListener(this));

        playerControls.setNextListener(new AspectRatioClickListener(this));
        playerControls.getViewHolder().seekBar.setOnKeyListener(new SeekKeyListener(this));

        videoView.setOnErrorListener(new PlaybackErrorListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));

        // Shown before loading starts; nothing in this method hides it again.
        progressBar.setVisibility(View.VISIBLE);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // When nothing has been saved yet, the default is MODE_FIT.
        layoutMode = sp.getInt("lastLayout", MODE_FIT);

        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(new PreparedListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pauses again only if onStop had paused running playback and the view is playing once
        // more on return; the flag is then cleared.
        if(wasPlaying && videoView != null && videoView.isPlaying()){
            videoView.pause();
            wasPlaying = false;
        }
    }

    @Override
    protected void onStop() {
        // Pauses on stop and records that playback was running, for onStart.
        if(videoView != null && videoView.isPlaying()){
            videoView.pause();
            wasPlaying = true;
        }
        super.onStop();
    }

    /**
     * Each call posts its own HideViewRunnable, 1500 ms later, on a new Handler tied to the
     * calling thread's looper.
     */
    final void showSeekText(String text){
        seekTimeText.setText(text);
        seekTimeText.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        handler.postDelayed(new HideViewRunnable(this), 1500);
    }

    /**
     * Queries the link for the DATA column and returns the first row's value. It returns null when
     * the query gives no cursor or any exception is thrown, and the cursor is closed in every
     * case.
     */
    public String getPathFromUri(Context context, Uri uri) {

        Cursor cursor = null;
        final String[] proj = { MediaStore.Images.Media.DATA };

        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if ( cursor != null ) {
                final int column_index = cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA );
                // The result of moveToFirst is not checked; on an empty result getString throws,
                // and the catch turns that into null.
                cursor.moveToFirst();
                return cursor.getString( column_index );
            }
        }
        catch ( final Exception e ) {
            e.printStackTrace();
        }
        finally {
            if ( cursor != null ) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sets the size of videoView and its alignment to the parent for newLayoutMode, then stores
     * the mode in the field and in preferences. A ratio of 0.01 or less means defaultAspectRatio.
     */
    public void applyLayout(int newLayoutMode, float newAspectRatio){

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();

        final Pair<Integer, Integer> screenSize = ScreenSize.getScreenSize(this);
        final int screenWidth = screenSize.first;
        final int screenHeight = screenSize.second;
        // For example, 1920x1080 gives about 1.78.
        final float screenAspectRatio = (float)screenWidth / screenHeight;

        float aspectRatio = (newAspectRatio <= 0.01f) ? defaultAspectRatio : newAspectRatio;

        // MODE_ORIGINAL takes this branch only when the screen is larger than the video in both
        // directions; otherwise it falls to the last branch and is sized like MODE_FIT.
        if(newLayoutMode == MODE_ORIGINAL && screenWidth > videoWidth && screenHeight > videoHeight){
            // A subject of 0 removes the rule, so the view is no longer pinned to that parent
            // edge.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            // The height is the video's own and the width follows the ratio: a 640x360 video at
            // 16:9 stays 640x360.
            lp.width = (int)(videoHeight * aspectRatio);
            lp.height = videoHeight;
        }else if (newLayoutMode == MODE_STRETCH) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            // Fills the screen in one direction and overflows in the other: on a 1920x1080 screen
            // a 4:3 video becomes 1920 wide and 1920 / (4/3) = 1440 high.
            lp.width = screenAspectRatio > aspectRatio ? screenWidth : (int)(screenHeight * aspectRatio);
            lp.height = screenAspectRatio < aspectRatio ? screenHeight : (int)(screenWidth / aspectRatio);
        }else if (newLayoutMode == MODE_FILL_PARENT) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            // This mode uses the parent's current laid-out size, not the screen size.
            ViewGroup v = (ViewGroup)videoView.getParent();
            int w = v.getWidth();
            int h = v.getHeight();

            float screenAR = (float)w/h;
            // Fits inside the parent: a 1000x1000 parent with a 4:3 video gives 1000 wide and 750
            // high.
            lp.width = screenAR < aspectRatio ? w : Math.round(h * aspectRatio);
            lp.height = screenAR > aspectRatio ? h : Math.round(w / aspectRatio);
        }else {
            // MODE_FIT, MODE_CROP, an oversized MODE_ORIGINAL and any other value end here. Crop
            // pins the view to all four edges at full screen size. Fit on a 1920x1080 screen with
            // a 4:3 video gives 1440x1080.
            boolean cropToParent = (newLayoutMode == MODE_CROP);
            if (cropToParent) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            lp.width =  (cropToParent || screenAspectRatio < aspectRatio) ? screenWidth : (int)(screenHeight * aspectRatio);
            lp.height = (cropToParent || screenAspectRatio > aspectRatio) ? screenHeight : (int)(screenWidth / aspectRatio);
        }

        videoView.setLayoutParams(lp);
        // The surface buffer keeps the video's pixel size, whatever view size was set above.
        videoView.getHolder().setFixedSize(videoWidth, videoHeight);

        layoutMode = newLayoutMode;
//set the last default setting
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() writes in the background; onCreate reads this value on the next launch.
        sp.edit().putInt("lastLayout", layoutMode).apply();
    }
}
