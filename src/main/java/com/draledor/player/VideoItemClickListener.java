package com.draledor.player;

import android.view.View;
import android.widget.AdapterView;

// this is called when an item in the list is clicked
// the activity will play the video
class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final VideoListFragment fragment;

    VideoItemClickListener(VideoListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter is built on this same list, so position indexes into it directly. An empty
        // list ignores the click.
        if(fragment.videos.size() > 0){
            VideoItem video = fragment.videos.get(position);

            // launching player
            PlayerLauncher.launchPlayer(fragment.context, video.getPath(), video.getTitle());
        }

    }
}
