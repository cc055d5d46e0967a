/*
 * Shows the device's video albums. onCreateView starts loader 1, and onCreateLoader queries the
 * media store for each video's album, size and path, sorted by album. onLoadFinished folds runs of
 * rows with the same album into Album entries, sorts them by name and binds them to the list. The
 * floating button opens the source chooser; a file picked there comes back through
 * onActivityResult with request code 1, is checked by extension and is handed to PlayerLauncher.
 */
package com.draledor.player;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the video albums found in the media store.
 */
public class AlbumsFragment extends android.support.v4.app.Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * Set in onCreateView and used by AddSourceClickListener as its dialog context, so it is null
     * until the view has been created.
     */
    android.support.v4.app.FragmentActivity activity;

    private ListView albumList;
    private List<Album> albums;
    private ProgressBar progressBar;

    private TextView emptyText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the one SourceChoiceListener gives the file picker.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String filePath = data.getStringExtra("result_file_path");

            // The file is rejected unless its extension maps to a video MIME type.
            if (!isVideoFile(filePath)) {
                Toast.makeText(getActivity(), "Selected File Is Not A Video File", Toast.LENGTH_SHORT).show();
                return;
            }

            File f = new File(filePath);
            // The file's own name is passed along with its path.
            PlayerLauncher.launchPlayer(getActivity(), filePath, f.getName());

        }
    }

    @android.support.annotation.NonNull
    @Override
    public android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {

        // Shown when the query starts; onLoadFinished hides it again.
        progressBar.setVisibility(View.VISIBLE);

        // Column order matters: onLoadFinished reads the album at index 0, the size at index 1 and
        // the path at index 2.
        String[] projection = new String[]{MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATA};

        // Sorting by album keeps rows of the same album next to each other, which the grouping in
        // onLoadFinished relies on.
        return new android.support.v4.content.CursorLoader(getActivity(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                MediaStore.Video.Media.ALBUM + " ASC");
    }


    @Override
    public View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getActivity();

        View rootView = inflater.inflate(R.layout.fragment_albums, container, false);

        albumList = rootView.findViewById(R.id.listView_albums);
        AdView adView = rootView.findViewById(R.id.adView);

        progressBar = rootView.findViewById(R.id.progressbar);
        emptyText = rootView.findViewById(R.id.textView_error);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        PlayerLauncher.loadAd(adView);

        // Loader id 1 with this fragment as callback drives onCreateLoader and then
        // onLoadFinished.
        getLoaderManager().initLoader(1, null, this);

        // media selector FAB
        FloatingActionButton fab = rootView.findViewById(R.id.fab);

        // launch media selector on fab click
        fab.setOnClickListener(new AddSourceClickListener(this, prefs));

        return rootView;
    }

    private boolean isVideoFile(String path) {

        // Takes the text after the last dot, so "/a/clip.mp4" gives "mp4". With no dot,
        // lastIndexOf returns -1 and the whole path is used.
        String extension = path.substring(path.lastIndexOf('.') + 1).trim();

        if (extension.isEmpty()) {
            return false;
        }

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Accepts only MIME types that start with "video", such as "video/mp4". An unknown
        // extension yields null and is rejected.
        return mimeType != null && mimeType.indexOf("video") == 0;
    }

    @Override
    public void onLoadFinished(@android.support.annotation.NonNull android.support.v4.content.Loader loader, Object data) {

        progressBar.setVisibility(View.GONE);

        Cursor cursor = (Cursor) data;

        // checking for unexpected null cursor/unavailable/empty
        if (cursor != null && cursor.getCount() > 0) {

            // A new list is built on each load, so results from an earlier load are not kept.
            albums = new ArrayList<>();

            int count = 0;
            // An empty name means no group is open yet.
            String albumName = "";
            String albumPath = "";
            long totalSize = 0;

            while (cursor.moveToNext()) {

                // path of file's parent dir
                String filePath = cursor.getString(2);
                // Only the directory is kept, so "/sdcard/Movies/a.mp4" becomes "/sdcard/Movies".
                File parent = new File(filePath);
                filePath = parent.getParent();

                // A bare file name with no directory has no parent and is given the placeholder
                // "root".
                if (filePath == null) {
                    filePath = "root";
                }

                // album name
                String currentAlbum = cursor.getString(0);
                // Rows without an album are skipped and do not close the open group.
                if (currentAlbum == null) {
                    continue;
                }

                // size in bytes
                long size = cursor.getLong(1);

                try {

                    // There are three cases: the first row opens a group, a row with the same name
                    // extends it, and a new name closes the old group and opens a new one. Trace
                    // rows A(10), A(20), B(5): A opens with count 1 and size 10, the next A gives
                    // count 2 and size 30, then B adds A(2, 30) and opens B(1, 5).
                    if (albumName.isEmpty()) {

                        albumName = currentAlbum;
                        albumPath = filePath;

                        count = 1;
                        totalSize = size;

                    } else if (currentAlbum.equals(albumName)) {

                        count++;
                        // total size in bytes
                        totalSize += size;

                    } else {

                        albums.add(new Album(albumName, count, totalSize, albumPath));

                        albumName = currentAlbum;
                        albumPath = filePath;

                        // choose next album from the loop
                        count = 1;
                        totalSize = size;
                    }

                    // if current iterated album is the last one
                    if (cursor.isLast()) {

                        // In every branch above, currentAlbum equals albumName at this point, so
                        // this adds the open group.
                        albums.add(new Album(currentAlbum, count, totalSize, albumPath));
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            // in case there's a need to reuse the cursor
            cursor.moveToFirst();
            cursor.moveToPrevious();

            // Sorting ArrayList alphabetically
            Collections.sort(albums, new AlbumNameComparator(this));

            final AlbumAdapter adapter = new AlbumAdapter(getActivity(), albums);
            albumList.setAdapter(adapter);
            albumList.setOnItemClickListener(new AlbumClickListener(this, adapter));

            // The list can still be empty when every row lacked an album name.
            if (albums.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("No videos found!\nTap the yellow button to browse local storage or play online stream");
            } else {
                emptyText.setVisibility(View.GONE);
            }

        } else {

            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No videos found!\nTap the yellow button to browse local storage or play online stream");
        }
    }

    @Override
    public void onLoaderReset(@android.support.annotation.NonNull android.support.v4.content.Loader loader) {

    }
}
