/*
 * Handles OK on the stream URL dialog. Empty input is rejected with a toast; otherwise the URL is
 * saved under "lastStreamUrl" for the next prefill and the player opens on it.
 */
package com.draledor.player;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class StreamUrlClickListener implements DialogInterface.OnClickListener {

    final SourceChoiceListener sourceListener;
    final EditText urlField;


    StreamUrlClickListener(SourceChoiceListener sourceListener, EditText urlField) {
        this.sourceListener = sourceListener;
        this.urlField = urlField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming makes whitespace-only input count as empty.
        String streamUrl = urlField.getText().toString().trim();

        if (streamUrl.isEmpty()) {

            Toast.makeText(sourceListener.fabListener.fragment.getActivity(), "No URL Entered", Toast.LENGTH_SHORT).show();

        } else {

            // play user entered url in player
            sourceListener.fabListener.prefs.edit().putString("lastStreamUrl", streamUrl).apply();

            // The URL is saved before launch, and an empty string is passed as the title argument.
            PlayerLauncher.launchPlayer(sourceListener.fabListener.fragment.getActivity(), streamUrl, "");
        }
    }
}
