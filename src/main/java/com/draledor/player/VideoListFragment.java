/*
 * Lists the videos of one media store album, named by the "albumName" argument, and launches the
 * player on a tap. onCreateView captures the context, loads an ad and starts loader 1 with this
 * fragment as the callbacks. onCreateLoader builds a CursorLoader for the album's rows, and
 * onLoadFinished copies each row into a VideoItem, then sets the adapter and the click listener.
 * context and videos are package-visible because VideoItemClickListener reads them.
 */
package com.draledor.player;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    Context context;
    List<VideoItem> videos;
    private VideoListAdapter adapter;
    private ListView listView;

// loading
    @NonNull
    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // getArguments() is used directly, so the fragment must be created with an arguments
        // bundle.
        String folderName = getArguments().getString("albumName");

        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.ALBUM,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME
        };

        // Only rows whose ALBUM equals folderName exactly are returned; a null sort order leaves
        // the order to the provider.
        return new CursorLoader(
                context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Video.Media.ALBUM + "=?",
                new String[] { folderName },
                null
        );
    }
// creating the fragment view
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);

        // Must be set before initLoader below, because onCreateLoader uses context.
        context = getActivity();

        listView = view.findViewById(R.id.recyclerView_videos);

        AdView adView = view.findViewById(R.id.adView);
        PlayerLauncher.loadAd(adView);

        // load the videos in the background using a loader
        getLoaderManager().initLoader(1, null, this);
        return view;
    }
// loading finished
    @Override
    public void onLoadFinished(@NonNull Loader loader, Object data) {
        Cursor cursor = (Cursor)data;
        // A null cursor is only logged.
        if(cursor != null) {
            // Once the list holds items, later load results are ignored, so media store changes
            // after the first load are not shown; a newly created view gets the kept list.
            if(videos == null) {
                videos = new ArrayList<>();
            }
            else if (videos.size() > 0) {
                Log.i("mytag", "list is already available");
                // An existing but empty list does not take this branch; it falls through and is
                // filled from the cursor.
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new VideoItemClickListener(this));
                return;
            }
            // Any exception while reading rows is printed and swallowed; items added before it
            // stay in videos, but no adapter is set.
            try{
                if(cursor.moveToFirst()){
                    do{
                        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        String album = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ALBUM));
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        double size = cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                        VideoItem video = new VideoItem(id, title, album, path, duration, size);
                        videos.add(video);

                    }while (cursor.moveToNext());

                    if(videos.size() > 0){
                        adapter = new VideoListAdapter(context, videos);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new VideoItemClickListener(this));
                    }else{
                        Toast.makeText(getActivity(), "No Videos Loaded", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getActivity(), "No Videos Loaded", Toast.LENGTH_SHORT).show();
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }else {
            Log.i("mytag", "cursor is null");
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }
}
