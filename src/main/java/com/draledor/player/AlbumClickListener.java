/*
 * Opens the video list for a tapped album. It passes the album's name to a new VideoListFragment
 * under the "albumName" argument and swaps that fragment into fragment_holder. The transaction
 * goes on the back stack, so Back returns to the album list.
 */
package com.draledor.player;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AlbumClickListener implements AdapterView.OnItemClickListener {

    final AlbumsFragment fragment;
    final AlbumAdapter adapter;

    AlbumClickListener(AlbumsFragment fragment, AlbumAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        android.support.v4.app.Fragment videosFragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putString("albumName", adapter.getItem(position).getName());
        videosFragment.setArguments(args);

        // load videos under selected album
        android.support.v4.app.FragmentManager fm = fragment.getFragmentManager();
        // getFragmentManager returns null when the fragment is not attached, and the tap is then
        // ignored.
        if (fm != null) {
            fm
                    .beginTransaction()
                    .replace(R.id.fragment_holder, videosFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }
}
