/*
 * Robolectric tests of the main screen: the state after launch with a rendered screenshot, the
 * storage permission paths through Dexter's prompt, back with the drawer open, and the navigation
 * items' dialogs and intents. Launches and prompt answers go through App; select runs a menu item
 * as a tap would and returns the newest dialog. For items that start an activity,
 * checkActivities(true) is then turned on to reach the branch where nothing can handle the intent.
 */
package com.draledor.player;

import static com.draledor.player.App.app;
import static com.draledor.player.App.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /** The README's start: the screen after launch and Allow, written to a PNG. */
    @Test
    public void start() throws Exception {
        MainActivity activity = App.launchAllowed();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("XYZ Player", toolbar.getTitle());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The first navigation item is checked at start.
        assertTrue(nav.getMenu().getItem(0).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
        assertTrue(App.shown(activity) instanceof AlbumsFragment);
        // The first broadcast after launch asks the media scanner to scan a file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app()).getBroadcastIntents().get(0).getAction());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the window's laid-out size, so the PNG shows the whole screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen: " + png.getAbsolutePath());
    }

    /** Deny shows the error layout, whose button asks again; Allow then shows the albums. */
    @Test
    public void deniedThenGranted() throws Exception {
        // With a rationale to show, a denial is treated as not final: the error layout appears and
        // no dialog opens.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        MainActivity activity = App.launch();
        App.answerStorage(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(App.shown(activity));

        // The grant button asks again, and Dexter opens a fresh prompt to answer.
        App.tap(activity.findViewById(R.id.btn_grant));
        App.answerStorage(true);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
        assertTrue(App.shown(activity) instanceof AlbumsFragment);
    }

    /** Denied for good -> dialog; Cancel dismisses; GOTO SETTINGS and back with the permission. */
    @Test
    public void deniedForGood() throws Exception {
        // With no rationale flag, a denial is treated as final and brings up the Permission
        // Required dialog.
        MainActivity activity = App.launch();
        App.answerStorage(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission Required", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        App.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());

        // A second denial brings the dialog back, this time to press its positive button.
        App.tap(activity.findViewById(R.id.btn_grant));
        App.answerStorage(false);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        App.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.draledor.player", settings.intent.getData().toString());
        // The settings screen is started for result with request code 101, which the app's result
        // handling must match.
        assertEquals(101, settings.requestCode);

        // Granted before the result returns, with RESULT_CANCELED as back from settings gives, so
        // the albums must come from checking the permission, not from the result code.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
        assertTrue(App.shown(activity) instanceof AlbumsFragment);
    }

    /** Back closes an open drawer. */
    @Test
    public void backClosesDrawer() throws Exception {
        MainActivity activity = App.launchAllowed();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        // The drawer opens and closes through animation, so frames are drawn before each check.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        frames(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // Back was used up by closing the drawer, so the activity stays.
        assertFalse(activity.isFinishing());
    }

    /** Draws frames for a second: the drawer slides as it is drawn. */
    private static void frames(View drawer) {
        // Sixty steps of 16 ms move the looper's clock about 960 ms, with a draw after each step.
        View view = drawer.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(view.getContext().getMainLooper()).idleFor(Duration.ofMillis(16));
            view.draw(canvas);
        }
    }

    private static AlertDialog select(MainActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the item's action as a tap does; for items that open no dialog, the returned dialog
        // is an older one.
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Feedback's Play Store opens the store page, or says there is no store. */
    @Test
    public void feedback() throws Exception {
        MainActivity activity = App.launchAllowed();
        AlertDialog dialog = select(activity, R.id.nav_feedback);
        assertEquals(activity.getString(R.string.feedback_message), message(dialog));
        App.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.draledor.player", store.getDataString());

        // From here on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, which leads to the toast.
        shadowOf(app()).checkActivities(true);
        dialog = select(activity, R.id.nav_feedback);
        App.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Play Store Not Available", ShadowToast.getTextOfLatestToast());
    }

    /** Share opens a chooser for a text/plain share of share_message. */
    @Test
    public void share() throws Exception {
        MainActivity activity = App.launchAllowed();
        select(activity, R.id.nav_share);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Sharing XYZ Player", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // share_message is formatted with the package name.
        assertEquals(activity.getString(R.string.share_message, "com.draledor.player"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** About shows the app description. */
    @Test
    public void about() throws Exception {
        MainActivity activity = App.launchAllowed();
        AlertDialog dialog = select(activity, R.id.nav_about);
        assertEquals("App Description", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.app_description), message(dialog));
    }

    /** Privacy policy views its URL, or says there is no browser. */
    @Test
    public void privacyPolicy() throws Exception {
        MainActivity activity = App.launchAllowed();
        select(activity, R.id.nav_privacy);
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), view.getDataString());

        // Without a handler for the view intent, the app answers with a toast instead.
        shadowOf(app()).checkActivities(true);
        select(activity, R.id.nav_privacy);
        assertEquals("Browser Not Available", ShadowToast.getTextOfLatestToast());
    }
}
