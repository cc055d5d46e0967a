/*
 * Robolectric tests of the album screen, run against FakeMediaStore registered under the media
 * authority so the app's queries read rows the tests add. Each test launches through
 * App.launchAllowed, reads list rows by building their views from the adapters, follows taps to
 * the intents they start, and works the source dialog, the file picker and toasts. Loaders run off
 * the main thread, so steps that wait on them poll with App.waitFor.
 */
package com.draledor.player;

import static com.draledor.player.App.app;
import static com.draledor.player.App.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    /**
     * Must match the app's text exactly, including the line break.
     */
    private static final String NO_VIDEOS = "No videos found!\nTap the yellow button to browse local storage or play online stream";

    @Before
    public void mediaStore() {
        // rows is static and outlives a test, so it is emptied first, or rows from an earlier test
        // would show up.
        FakeMediaStore.rows.clear();
        // Registers the fake under the authority media, the media store's own, so the app's video
        // queries reach it.
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
    }

    /**
     * One null-album row and two albums. Camera holds 3 MB plus 2.5 MB (5 * 512 KB); beach holds
     * 1536 bytes, which is 1.5 KB; c1 lasts 61,000 ms.
     */
    private static void twoAlbums() {
        FakeMediaStore.video(1, null, 100, "/sdcard/Misc/a.mp4", 1000);
        FakeMediaStore.video(2, "Camera", 3 * 1024 * 1024, "/sdcard/DCIM/c1.mp4", 61_000);
        FakeMediaStore.video(3, "beach", 1536, "/sdcard/Beach/b.mp4", 3_725_000);
        FakeMediaStore.video(4, "Camera", 5 * 512 * 1024, "/sdcard/DCIM/c2.mp4", 5_000);
    }

    private static String text(ListView list, int position, int id) {
        // No recycled view is passed, so the adapter builds a fresh row, the same way the list
        // would draw it.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListView openCamera(MainActivity activity) throws Exception {
        ListView albums = activity.findViewById(R.id.listView_albums);
        // Position 1 is Camera, since Beach sorts first.
        albums.performItemClick(null, 1, 1);
        idle();
        // Stops when the video list has an adapter or a toast appears; emptyAlbum relies on the
        // toast side.
        App.waitFor(() -> ((ListView) activity.findViewById(R.id.recyclerView_videos)).getAdapter() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return activity.findViewById(R.id.recyclerView_videos);
    }

    /** Taps the yellow button and picks a source: 0 local file, 1 online stream. */
    private static AlertDialog pickSource(MainActivity activity, int which) {
        App.tap(activity.findViewById(R.id.fab));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Rows grouped by album, null albums skipped, sorted case-blind, counted and sized. */
    @Test
    public void albumList() throws Exception {
        twoAlbums();
        MainActivity activity = App.launchAllowed();
        ListView list = activity.findViewById(R.id.listView_albums);
        // Four rows give two albums: the row with a null album is dropped.
        assertEquals(2, list.getAdapter().getCount());
        // The fake's binary sort puts Camera before beach; Beach coming first, and capitalised, is
        // the app's own doing.
        assertEquals("Beach", text(list, 0, R.id.textView_album_name));
        assertEquals("1 video", text(list, 0, R.id.textView_file_count));
        assertEquals("1.5 KBs", text(list, 0, R.id.textView_album_size));
        assertEquals("Camera", text(list, 1, R.id.textView_album_name));
        assertEquals("2 videos", text(list, 1, R.id.textView_file_count));
        // 3 MB + 2.5 MB = 5.5 MB.
        assertEquals("5.5 MBs", text(list, 1, R.id.textView_album_size));
        assertEquals(View.GONE, activity.findViewById(R.id.textView_error).getVisibility());
    }

    /** No rows, or rows with only null albums, give the "No videos found!" text. */
    @Test
    public void noVideos() throws Exception {
        TextView empty = App.launchAllowed().findViewById(R.id.textView_error);
        assertEquals(NO_VIDEOS, empty.getText().toString());

        // A relaunch with one row whose album is null still counts as no videos.
        FakeMediaStore.video(1, null, 100, "/sdcard/a.mp4", 1000);
        empty = App.launchAllowed().findViewById(R.id.textView_error);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(NO_VIDEOS, empty.getText().toString());
    }

    /** With no ad served, the ad view hides; it shows when its listener hears of an ad. */
    @Test
    public void ads() throws Exception {
        View adView = App.launchAllowed().findViewById(R.id.adView);
        assertEquals(View.GONE, adView.getVisibility());
        ((AdListener) ReflectionHelpers.getField(adView, "listener")).onAdLoaded();
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    /** An album's videos on the back stack, back to the albums; a tap plays. */
    @Test
    public void openAlbumAndPlay() throws Exception {
        twoAlbums();
        MainActivity activity = App.launchAllowed();
        ListView videos = openCamera(activity);
        assertTrue(App.shown(activity) instanceof VideoListFragment);
        // The album name goes to the query as its selection argument.
        assertArrayEquals(new String[]{"Camera"}, FakeMediaStore.lastSelectionArgs);
        assertEquals(2, videos.getAdapter().getCount());
        assertEquals("c1.mp4", text(videos, 0, R.id.textView_title));
        // 61,000 ms shown as hours, minutes and seconds: 00:01:01.
        assertEquals("00:01:01", text(videos, 0, R.id.textView_directory));
        // 3 * 1024 * 1024 bytes is 3 MBs; the second row's 2,621,440 bytes is 2.5 MBs.
        assertEquals("3 MBs", text(videos, 0, R.id.textView_size));
        assertEquals("2.5 MBs", text(videos, 1, R.id.textView_size));
        assertEquals(View.GONE, videos.getRootView().findViewById(R.id.adView).getVisibility());

        // The list's view made anew, as when it comes back: the loader hands its cursor in again.
        Fragment list = App.shown(activity);
        // Detach then attach destroys and rebuilds the fragment's view, and the adapter must come
        // back with both rows.
        activity.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        idle();
        videos = activity.findViewById(R.id.recyclerView_videos);
        assertEquals(2, videos.getAdapter().getCount());

        // Position 1 is c2.mp4, so the started intent carries its path as both data and extra.
        videos.performItemClick(null, 1, 1);
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(AndroidPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/c2.mp4", play.getDataString());
        assertEquals("/sdcard/DCIM/c2.mp4", play.getStringExtra("path"));
        assertEquals("c2.mp4", play.getStringExtra("title"));

        // Opening the album added the one back stack entry that back then pops.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        idle();
        assertTrue(App.shown(activity) instanceof AlbumsFragment);
    }

    /** A load with no rows says so. */
    @Test
    public void emptyAlbum() throws Exception {
        twoAlbums();
        MainActivity activity = App.launchAllowed();
        // Emptied after the albums loaded, so only the album query sees no rows.
        FakeMediaStore.rows.clear();
        openCamera(activity);
        assertEquals("No Videos Loaded", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the picker from the request the app sent, takes its list as the first child of the
     * content view, and clicks each name in turn, so a folder name like Movies/ opens it before
     * the file inside is picked. A name not found is skipped; the result must be RESULT_OK.
     */
    private static Intent pick(Intent request, String... names) {
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request).setup().get();
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i))) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** The picker lists storage; a video plays, another file is refused. */
    @Test
    public void localFile() throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // Created under Robolectric's external storage, where the picker starts listing.
        new File(movies, "clip.mp4").createNewFile();
        new File(movies, "notes.txt").createNewFile();
        MainActivity activity = App.launchAllowed();

        pickSource(activity, 0);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The result goes back with the request's own intent, so the app's onActivityResult sees
        // the request code it used.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, pick(request.intent, "Movies/", "clip.mp4"));
        Intent play = shadowOf(app()).getNextStartedActivity();
        assertEquals(new File(movies, "clip.mp4").getAbsolutePath(), play.getStringExtra("path"));
        assertEquals("clip.mp4", play.getStringExtra("title"));

        pickSource(activity, 0);
        request = shadowOf(activity).getNextStartedActivityForResult();
        // Cleared so that the assertNull below proves the refused file started nothing.
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, pick(request.intent, "Movies/", "notes.txt"));
        assertEquals("Selected File Is Not A Video File", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** The URL dialog shows the last URL; blank is refused; a URL is saved and played. */
    @Test
    public void onlineStream() throws Exception {
        // A saved URL, which the dialog must show pre-filled.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("lastStreamUrl", "https://example.com/old.mp4").apply();
        MainActivity activity = App.launchAllowed();
        AlertDialog dialog = pickSource(activity, 1);
        EditText url = dialog.findViewById(R.id.edittext_1);
        assertEquals("https://example.com/old.mp4", url.getText().toString());
        // Spaces only count as no URL.
        url.setText("  ");
        App.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("No URL Entered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        dialog = pickSource(activity, 1);
        ((EditText) dialog.findViewById(R.id.edittext_1)).setText("https://example.com/live.mp4");
        App.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Accepting saves the URL under lastStreamUrl before playing it.
        assertEquals("https://example.com/live.mp4", PreferenceManager.getDefaultSharedPreferences(app()).getString("lastStreamUrl", null));
        assertEquals("https://example.com/live.mp4", shadowOf(app()).getNextStartedActivity().getDataString());
    }
}
