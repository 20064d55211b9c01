/*
 * Stands in for the device's dispatch provider: a ContentProvider holding, in memory, the rows given
 * to it through insert(), one table per last path segment of the URI (see ProviderUris). query()
 * answers the projection with the rows whose column equals the argument of a "column=?" selection;
 * the sort order "desc" gives the newest row first. No SQL is involved.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DispatchProvider extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = tables.get(uri.getLastPathSegment());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(uri.getLastPathSegment(), rows);
        }
        rows.add(new ContentValues(values));
        return uri;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = new ArrayList<>();
        if (tables.containsKey(uri.getLastPathSegment())) {
            rows.addAll(tables.get(uri.getLastPathSegment()));
        }
        if ("desc".equalsIgnoreCase(sortOrder)) {
            Collections.reverse(rows);
        }
        String column = selection == null ? null : selection.split("=")[0].trim();
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            if (column != null && !String.valueOf(row.get(column)).equals(selectionArgs[0])) {
                continue;
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
