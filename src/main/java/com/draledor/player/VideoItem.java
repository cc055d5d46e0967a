/*
 * Mutable holder for one media store video: id, title, album, file path, duration and size, plus a
 * thumbnail that only setThumbnail fills. VideoListFragment builds items from cursor rows, and
 * VideoListAdapter reads them for display.
 */
package com.draledor.player;

import android.graphics.Bitmap;

public class VideoItem {

    private long id;
    private String title, album, path;
    /**
     * Milliseconds, as VideoListAdapter formats it into hours, minutes and seconds.
     */
    private long duration;
    /**
     * Bytes; VideoListAdapter divides by 1024 once for KB and twice for MB.
     */
    private double size;
    private Bitmap thumbnail;

    public VideoItem(long id, String title, String album, String path, long duration, double size){
        this.id = id;
        this.title = title;
        this.album = album;
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    public String getAlbum() {
        return album;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public double getSize() {
        return size;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }
    public void setAlbum(String album) {
        this.album = album;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
    public long getDuration() {
        return duration;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
