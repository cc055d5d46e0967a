package com.draledor.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the app started as a launcher starts it, and its prompts answered. */
final class App {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap: the click, then what it posts. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Idles the main looper until the condition holds; loaders work on their own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** MainActivity, resolved from the manifest's MAIN/LAUNCHER intent and started. */
    static MainActivity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Answers the storage prompt that Dexter opened: Allow when granted, else Deny. */
    static void answerStorage(boolean granted) {
        Intent started = shadowOf(app()).getNextStartedActivity();
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, started).setup();
        idle();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        int requestCode = shadowOf(dexter.get()).getLastRequestedPermission().requestCode;
        if (granted) {
            shadowOf(app()).grantPermissions(permissions);
        }
        dexter.get().onRequestPermissionsResult(requestCode, permissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
        shadowOf(app()).clearNextStartedActivities();
    }

    /** The app as a user meets it: launched, with storage allowed. */
    static MainActivity launchAllowed() throws Exception {
        MainActivity activity = launch();
        if (app().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            answerStorage(true);
        }
        waitFor(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }
}
