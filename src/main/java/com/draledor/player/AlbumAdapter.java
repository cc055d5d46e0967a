/*
 * Feeds a list of Album objects to a ListView, building each row from album_item_layout with a
 * capitalised name, a "video"/"videos" count and a size in KB or MB. The list is held by
 * reference, so rows reflect whatever the caller's list holds when they are drawn.
 */
package com.draledor.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    private Context context;
    private List<Album> albums;

    public AlbumAdapter(Context context, List<Album> albums) {

        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {

        return albums.size();
    }

    @Override
    public Album getItem(int position) {

        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so a row layout is inflated only when the list has none
        // to hand back.
        View rowView = convertView;

        if (rowView == null) {

            // in case there's not layout inflated, inflate new
            rowView = View.inflate(context, R.layout.album_item_layout, null);
        }

        // find views in item layout
        TextView albumName = rowView.findViewById(R.id.textView_album_name);
        TextView fileCount = rowView.findViewById(R.id.textView_file_count);
        TextView albumSize = rowView.findViewById(R.id.textView_album_size);

        Album album = this.getItem(position);

        // capitalise the first character
        StringBuilder sb = new StringBuilder(album.getName());
        // Precondition: the album name must be non-empty, since index 0 must exist for setCharAt.
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));

        albumName.setText(sb.toString());
        // Only a count of exactly 1 is singular, so 0 shows "0 videos".
        fileCount.setText(album.getFileCount() + (album.getFileCount() == 1 ? " video" : " videos"));

        // storage size in kilo bytes
        double size = album.getSize();
        size = size / 1024;

        // Worked example: 1,572,864 bytes gives 1536 KB, which is at least 1024, so it shows "1.5
        // MBs". 512,000 bytes gives 500 KB and shows "500 KBs". The "#.##" pattern keeps up to two
        // decimals and drops trailing zeros.
        if (size >= 1024) {
            size = size / 1024;
            albumSize.setText(new DecimalFormat("#.##").format(size) + " MBs");
        } else {
            albumSize.setText(new DecimalFormat("#.##").format(size) + " KBs");
        }

        return rowView;
    }
}
