/*
 * Feeds a ListView from a list of VideoItems, one row per item showing title, size, duration and a
 * thumbnail that Glide loads from the file path. Rows are reused through convertView with a
 * ViewHolder in the tag, so the view lookups run once per inflated row. The list is kept by
 * reference.
 */
package com.draledor.player;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

class VideoListAdapter extends BaseAdapter {

    private List<VideoItem> videos;
    private Context context;

    VideoListAdapter(Context context, List<VideoItem> videos){
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VideoItem v = videos.get(position);
        ViewHolder vh;

        // Inflates only when there is no row to reuse; a reused row already carries its
        // ViewHolder.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.video_item_layout, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }else
            vh = (ViewHolder)convertView.getTag();

        vh.titleView.setText(v.getTitle());
        // Converts bytes to KB; below 1024 KB the row shows KBs, otherwise MBs. For example, 1536
        // bytes shows "1.5 KBs" and 5 242 880 bytes shows "5 MBs".
        double size = v.getSize()/1024;
        if(size < 1024){
            DecimalFormat df = new DecimalFormat("#.##");
            vh.sizeView.setText(df.format(size) + " KBs");
        }else {
            DecimalFormat df = new DecimalFormat("#.##");
            vh.sizeView.setText(df.format(size/1024) + " MBs");
        }

        final long duration = v.getDuration();
        // 3 725 000 ms gives 01:02:05; the hours are not wrapped, so long videos can show more
        // than two hour digits.
        String durationText = String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1)
        );
        vh.durationView.setText(durationText);

        // The picture is decoded from the file, not taken from the item's thumbnail field.
        Glide.with(context)
                .asBitmap()
                .load(Uri.fromFile(new File(v.getPath()))).into(vh.imageView);

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        TextView durationView;
        TextView sizeView;
        ImageView imageView;

        ViewHolder(View v){
            imageView = v.findViewById(R.id.imageView_thumbnail);
            titleView = v.findViewById(R.id.textView_title);
            // The duration text goes into the view with id textView_directory.
            durationView = v.findViewById(R.id.textView_directory);
            sizeView = v.findViewById(R.id.textView_size);
        }
    }
}
