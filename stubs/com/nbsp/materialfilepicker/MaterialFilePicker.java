// Stand-in for the MaterialFilePicker library, which no reachable registry serves: the members
// that this app calls, opening the small picker in ui.FilePickerActivity.
package com.nbsp.materialfilepicker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

public class MaterialFilePicker {
    private Fragment fragment;
    private int requestCode;
    private boolean showHidden;

    public MaterialFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withHiddenFiles(boolean showHidden) {
        this.showHidden = showHidden;
        return this;
    }

    /** Opens the picker for a result to the fragment. */
    public void start() {
        Intent intent = new Intent(fragment.getActivity(), FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_SHOW_HIDDEN, showHidden);
        fragment.startActivityForResult(intent, requestCode);
    }
}
