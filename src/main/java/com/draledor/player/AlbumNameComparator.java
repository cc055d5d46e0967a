/*
 * Orders albums by name without regard to case, so "apple" sorts before "Banana".
 */
package com.draledor.player;

import java.util.Comparator;

class AlbumNameComparator implements Comparator<Album> {

    final AlbumsFragment fragment;

    AlbumNameComparator(AlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Album a1, Album a2) {

        return a1.getName().compareToIgnoreCase(a2.getName());
    }
}
