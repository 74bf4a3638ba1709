// Stand-in for a device's MediaStore (the "media" authority), which Robolectric lacks: a device's
// media scanner indexes the files on storage, and this provider answers the Files query from the
// files on external storage as they are now. The start and the tests register it, as a device
// provides its own.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Every file on external storage, newest first, with the columns asked for. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        files.sort(Comparator.comparingLong(File::lastModified).reversed());

        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                row.add(value(file, column));
            }
        }
        return cursor;
    }

    private static Object value(File file, String column) {
        switch (column) {
            case MediaStore.Files.FileColumns.DATA:
                return file.getPath();
            case MediaStore.Files.FileColumns.DISPLAY_NAME:
                return file.getName();
            case MediaStore.Files.FileColumns.DATE_ADDED:
                return file.lastModified() / 1000;
            case MediaStore.Files.FileColumns.SIZE:
                return file.length();
            case MediaStore.Files.FileColumns.MIME_TYPE:
                String name = file.getName();
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
            default:
                return null;
        }
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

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
