/*
 * Mutable holder for one album row: its name, a directory path, the number of videos and their
 * summed size in bytes. AlbumsFragment fills it and AlbumAdapter displays it.
 */
package com.draledor.player;

public class Album {

    private String name;
    /**
     * AlbumsFragment sets this to the parent directory of the album's first media store row, or to
     * "root" when that file path has no parent.
     */
    private String path;
    private int fileCount;
    private long size; // in bytes



    public Album(String name, int fileCount, long size, String path) {
        this.name = name;
        this.fileCount = fileCount;
        this.size = size;
        this.path = path;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public String getName() {
        return name;
    }

    public int getFileCount() {
        return fileCount;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
