/*
 * Acts on the choice from the source dialog. Index 0 starts a file picker whose result returns to
 * the albums fragment's onActivityResult with request code 1. Any other index shows a URL field
 * prefilled with the last saved stream URL, and its OK button is handled by
 * StreamUrlClickListener.
 */
package com.draledor.player;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.nbsp.materialfilepicker.MaterialFilePicker;

class SourceChoiceListener implements DialogInterface.OnClickListener {


    final AddSourceClickListener fabListener;

    SourceChoiceListener(AddSourceClickListener fabListener) {
        this.fabListener = fabListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // choice
        if (which == 0) {

            // opening file picker to select video
            MaterialFilePicker materialFilePicker = new MaterialFilePicker();

            // Binding the picker to the fragment sends its result to the fragment's
            // onActivityResult rather than to the activity's.
            materialFilePicker.withSupportFragment(fabListener.fragment);
            // Must match the request code 1 that AlbumsFragment.onActivityResult checks.
            materialFilePicker.withRequestCode(1);
            // Hidden files are included in the picker's listing.
            materialFilePicker.withHiddenFiles(true);
            materialFilePicker.start();

        } else {

            // showing input dialog for stream url
            final AlertDialog.Builder alert = new AlertDialog.Builder(fabListener.fragment.getActivity());
            alert.setTitle("Online Stream");

            View urlView = View.inflate(fabListener.fragment.getActivity(), R.layout.input_alert_layout_2, null);
            final EditText urlField = urlView.findViewById(R.id.edittext_1);
            // StreamUrlClickListener writes the "lastStreamUrl" key; until then the field starts
            // empty.
            urlField.setText(fabListener.prefs.getString("lastStreamUrl", ""));
            alert.setView(urlView);

            // A null listener on cancel simply closes the dialog.
            alert.setPositiveButton("ok", new StreamUrlClickListener(this, urlField))
                    .setNegativeButton("cancel", null).show();
        }
    }
}
