/*
 * Application class whose static block enables AppCompat's loading of vector drawables from
 * resources when the class is loaded, before any activity starts.
 */
package com.draledor.player;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

public class TheApp extends Application {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
