package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands for the device's media store under Robolectric (authority "media"). Its images are the
 * image files under {@link #root} (each folder holding images is a bucket) and the rows insert()
 * added. An image gets its _id when first seen (files of one scan in path order), so images
 * added later have larger ids.
 */
public class MediaStoreProvider extends ContentProvider {
    public static File root;

    private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};

    private final Map<String, Long> ids = new LinkedHashMap<>();
    private final Map<String, ContentValues> inserted = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        if (root != null) {
            scan(root, files);
        }
        for (File file : files) {
            id(file.getPath());
        }
        for (String path : inserted.keySet()) {
            id(path);
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<String> paths = new ArrayList<>(ids.keySet());
        if (sortOrder != null && sortOrder.toUpperCase(Locale.ROOT).endsWith(" DESC")) {
            Collections.reverse(paths);
        }
        for (String path : paths) {
            File file = new File(path);
            if (!file.exists() && !inserted.containsKey(path)) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(columns[i], file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private Object value(String column, File file) {
        switch (column) {
            case MediaStore.Images.Media._ID:
                return ids.get(file.getPath());
            case MediaStore.Images.Media.DATA:
                return file.getPath();
            case MediaStore.Images.Media.DISPLAY_NAME:
                return file.getName();
            case MediaStore.Images.Media.SIZE:
                return file.length();
            case MediaStore.Images.Media.MIME_TYPE:
                String name = file.getName().toLowerCase(Locale.ROOT);
                return name.endsWith(".png") ? "image/png" : "image/jpeg";
            case MediaStore.Images.Media.DATE_ADDED:
                return file.lastModified() / 1000;
            default:
                ContentValues values = inserted.get(file.getPath());
                return values == null ? null : values.get(column);
        }
    }

    private long id(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(path, id);
        }
        return id;
    }

    private static void scan(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                scan(child, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".bmp")) {
                out.add(child);
            }
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.Images.Media.DATA);
        inserted.put(path, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id(path));
    }

    @Override
    public String getType(Uri uri) {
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
