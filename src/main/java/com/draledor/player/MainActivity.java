/*
 * Hosts the navigation drawer and a fragment_holder that shows AlbumsFragment once storage can be
 * read. On API 23 and up, onCreate asks for READ_EXTERNAL_STORAGE through Dexter with
 * PermissionResultListener. showPermissionDialog can send the user to the app's settings page with
 * request code 101, and onActivityResult re-checks the permission on return before loading the
 * albums. Below API 23 the albums fragment is shown at once. The drawer items open feedback,
 * share, about and privacy-policy actions.
 */
package com.draledor.player;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.karumi.dexter.Dexter;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned only on the API 23+ path of onCreate, so it stays null on older devices.
     */
    LinearLayout errorLayout;
    private Button grantButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code openAppSettings starts the settings page with.
        if (requestCode == 101) {

            // If the permission is still not granted, the current screen is left as it is.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                errorLayout.setVisibility(View.GONE);

                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_holder, new AlbumsFragment())
                        .commit();
            }
        }
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer instead of leaving the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialises mobile ads with the app id before any fragment loads an ad view.
        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is open.
        actionBarDrawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // set home fragment selected
        navigationView.getMenu().getItem(0).setChecked(true);

        // Runtime permissions begin at API 23 (M). Earlier versions grant them at install, so the
        // albums fragment is loaded directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            errorLayout = findViewById(R.id.error_layout);

            // button and its listener
            grantButton = findViewById(R.id.btn_grant);
            grantButton.setOnClickListener(new MainClickListener(this));

            // errorLayout and grantButton are looked up first, so they are set before the
            // permission check runs.
            requestStoragePermission();

        } else {

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_holder, new AlbumsFragment())
                    .commit();
        }

        // Broadcasts a media scan request for the external storage root, so that the media store
        // AlbumsFragment queries can pick up the files there.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }



    @Override
    protected void onStart() {

        super.onStart();
    }

    final void openAppSettings() {

        // lead user to app's settings page so the permission can be granted manually

        final Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's name makes the settings screen open this app's details
        // page.
        i.setData(Uri.fromParts("package", getPackageName(), null));
        // The result comes back to onActivityResult under request code 101.
        startActivityForResult(i, 101);
    }


    final void requestStoragePermission() {

        // READ_EXTERNAL_STORAGE was introduced in API 16, so older versions skip the request and
        // load the albums directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

            errorLayout.setVisibility(View.GONE);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_holder, new AlbumsFragment())
                    .commit();

        } else {

            // API 16 and above, use Dexter library to request permissions

            Dexter.withActivity(this)
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new PermissionResultListener(this))
                    .check();
        }
    }

    final void showPermissionDialog() {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Permission Required");
        alertDialog.setMessage("XYZ Player needs permission to load videos from device storage. You can grant permission in app settings.");

        // The positive button takes ConfirmClickListener and the negative button takes
        // CancelClickListener, each built with this activity.
        alertDialog.setPositiveButton("GOTO SETTINGS", new ConfirmClickListener(this));

        alertDialog.setNegativeButton("Cancel", new CancelClickListener(this));

        alertDialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(@android.support.annotation.NonNull MenuItem item) {

        int id = item.getItemId();

        // Each branch is independent, and any failure that the try blocks catch still falls
        // through to close the drawer.
        if (id == R.id.nav_feedback) {

            try {
                new AlertDialog.Builder(this)
                        .setTitle("Feedback")
                        .setMessage(getString(R.string.feedback_message))
                        .setPositiveButton("Play Store", new FeedbackClickListener(this))
                        .setNegativeButton("Not Now", null)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.nav_share) {

            // share_message is used as a format string, with this app's package name filling its
            // placeholder.
            final String text = String.format(getString(R.string.share_message), this.getPackageName());
            final ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this);
            builder.setText(text)
                    .setType("text/plain")
                    .setChooserTitle("Sharing XYZ Player");
            // A chooser is opened so the user picks which app receives the plain-text message.
            startActivity(builder.createChooserIntent());

        } else if (id == R.id.nav_about) {

            try {
                // show app info dialog
                String message = getString(R.string.app_description);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                alertDialog.setTitle("App Description");
                alertDialog.setMessage(message)
                        .setPositiveButton("OK", null)
                        .show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.nav_privacy) {

            try {
                String url = getString(R.string.privacy_policy_url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // ActivityNotFoundException is thrown when no installed app can view the URL, and
                // a toast reports it.
                startActivity(intent);

            } catch (ActivityNotFoundException e) {

                e.printStackTrace();
                Toast.makeText(this, "Browser Not Available", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // The drawer is closed whichever item was tapped, and returning true marks the item as
        // handled.
        return true;
    }
}
