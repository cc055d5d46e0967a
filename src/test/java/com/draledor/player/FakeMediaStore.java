/*
 * Content provider that stands in for the media store's video table. Rows live in a static list
 * that tests fill through video; query keeps rows whose album equals the first selection argument,
 * sorts by album when any sort order is given, and returns only the requested columns, matched by
 * name. lastSelectionArgs records what the app asked for, and writes change nothing.
 */
package com.draledor.player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The media store's video table for the tests: rows of _id, album, _size, _data, duration, _display_name. */
public class FakeMediaStore extends ContentProvider {

    static final String[] COLUMNS = {"_id", "album", "_size", "_data", "duration", "_display_name"};
    /**
     * Static, so every provider instance and test shares it; AlbumsTest clears it before each
     * test.
     */
    static final List<Object[]> rows = new ArrayList<>();
    /**
     * Overwritten on each query, so it holds the most recent call's arguments.
     */
    static String[] lastSelectionArgs;

    static void video(long id, String album, long size, String path, long duration) {
        // The display name is the path after its last slash: /sdcard/DCIM/c1.mp4 gives c1.mp4; a
        // path with no slash is kept whole, as lastIndexOf returns -1.
        rows.add(new Object[]{id, album, size, path, duration, path.substring(path.lastIndexOf('/') + 1)});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        lastSelectionArgs = selectionArgs;
        List<Object[]> found = new ArrayList<>();
        for (Object[] row : rows) {
            // The selection text itself is ignored. Null arguments return every row, and a row
            // with a null album never matches a given name.
            if (selectionArgs == null || selectionArgs[0].equals(row[1])) {
                found.add(row);
            }
        }
        // Any non-null sort order sorts by album; its text is not read.
        if (sortOrder != null) {
            // As SQLite sorts: nulls first, then by binary order.
            found.sort(Comparator.comparing(row -> (String) row[1], Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Each requested column is found by name in COLUMNS; a name outside COLUMNS gives
                // index -1 and the array access throws.
                values[i] = row[Arrays.asList(COLUMNS).indexOf(projection[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report 0 rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
