/*
 * Handles a tap on the floating add button by showing a dialog that offers a local video file or
 * an online stream. The tapped index goes to SourceChoiceListener, which reads this object's
 * fragment and prefs fields.
 */
package com.draledor.player;

import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;

class AddSourceClickListener implements View.OnClickListener {

    final AlbumsFragment fragment;
    final SharedPreferences prefs;

    AddSourceClickListener(AlbumsFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        builder.setTitle("Select File Source");

        // Order matters: SourceChoiceListener treats index 0 as the file picker and any other
        // index as the stream URL prompt.
        String[] items = {"Local Video File", "Online Stream"};
        builder.setItems(items, new SourceChoiceListener(this))
                .show();
    }
}
