/*
 * The device's photo library for runs and tests: a content provider at MediaStore's authority that
 * answers image queries from files the run names (copied into DCIM/Camera), opens them by id, and
 * takes new images (inserts) as a gallery would.
 */
package com.vr9.cv62.tvl.run;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the photo library from the static FILES list, where a file's id is always its list
 * position plus one; install, add and insert share that list, and query, openFile and getType read
 * it.
 */
public class MediaLibrary extends ContentProvider {
    /**
     * Index i is id i + 1. Only install clears the list and nothing removes entries, so ids stay
     * the same for the whole test.
     */
    private static final List<File> FILES = new ArrayList<>();

    /** Registers the provider; call once before the app queries the library. */
    public static void install() {
        // Clearing first stops files from an earlier test from showing up under ids that no longer
        // match.
        FILES.clear();
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
    }

    /** Copies the image into DCIM/Camera and lists it in the library; returns the copy. */
    public static File add(File source) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File copy = new File(dir, source.getName());
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Each file's time is offset by one second per file already listed (the third file gets
        // now + 2000 ms), so files copied in the same second still get distinct, increasing dates.
        copy.setLastModified(System.currentTimeMillis() + FILES.size() * 1000L);
        FILES.add(copy);
        return copy;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Maps one MediaStore column name to its value for the file at the given list index. Unknown
     * names give null, which the row stores as an empty cell.
     */
    private static Object column(String name, int index, File file) {
        switch (name) {
            case MediaStore.MediaColumns._ID:
                // Ids start at 1, so id 0 is never used and the range checks in openFile and
                // getType hold.
                return index + 1L;
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME:
            case MediaStore.MediaColumns.TITLE:
                return file.getName();
            case MediaStore.MediaColumns.MIME_TYPE:
                // Any name not ending in .png, whatever its case, is reported as JPEG.
                return file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.WIDTH:
            case MediaStore.MediaColumns.HEIGHT: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding reads the image size without building a bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                return name.equals(MediaStore.MediaColumns.WIDTH) ? options.outWidth : options.outHeight;
            }
            case MediaStore.MediaColumns.DATE_ADDED:
            case MediaStore.MediaColumns.DATE_MODIFIED:
                // Returns seconds for these two columns but milliseconds for DATE_TAKEN, following
                // MediaStore's units.
                return file.lastModified() / 1000;
            case MediaStore.MediaColumns.DATE_TAKEN:
                return file.lastModified();
            case MediaStore.MediaColumns.BUCKET_ID:
                // The bucket id comes from the parent path's hash, so files in the same folder
                // share a bucket.
                return (long) file.getParent().hashCode();
            case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME:
                return file.getParentFile().getName();
            case MediaStore.MediaColumns.ORIENTATION:
                return 0;
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no projection, this default set is used. TITLE, DATE_TAKEN and ORIENTATION appear
        // only when asked for.
        if (projection == null) {
            projection = new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                    MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        // Returns -1 for a collection URI, which lists every file; a numeric id limits the result
        // to that one row. Selection and sortOrder are ignored.
        long only = idOf(uri);
        // newest first, as the gallery sorts
        for (int i = FILES.size() - 1; i >= 0; i--) {
            File file = FILES.get(i);
            // Skips other ids when one is asked for, and files gone from disk, so a deleted file
            // drops out while the other ids stay the same.
            if ((only >= 0 && only != i + 1) || !file.exists()) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = column(projection[c], i, file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * Any parse failure, such as a non-numeric last segment, returns -1 instead of throwing, so
     * collection URIs fall through as "no id".
     */
    private static long idOf(Uri uri) {
        try {
            return ContentUris.parseId(uri);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = idOf(uri);
        // Only ids 1 to size are valid. With two files, id 3 or -1 gives FileNotFoundException.
        if (id < 1 || id > FILES.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode string ("r", "w" and so on) becomes open flags, so a caller can write into the
        // empty file made by insert.
        return ParcelFileDescriptor.open(FILES.get((int) id - 1), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        long id = idOf(uri);
        // Index 0 is passed only because the MIME column does not use it.
        return id < 1 || id > FILES.size() ? null : (String) column(MediaStore.MediaColumns.MIME_TYPE, 0, FILES.get((int) id - 1));
    }

    /** A new gallery image: a file under its relative path (Pictures by default), written through openFile. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String data = values.getAsString(MediaStore.MediaColumns.DATA);
        // A DATA path comes first. Otherwise the file goes in external storage, under the relative
        // path (Pictures by default), named DISPLAY_NAME or image<N>.jpg. N is the count before
        // adding, so with two files listed it is image2.jpg.
        File file = data != null ? new File(data) : new File(new File(Environment.getExternalStorageDirectory(),
                relative != null ? relative : Environment.DIRECTORY_PICTURES), name != null ? name : "image" + FILES.size() + ".jpg");
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            // If the file cannot be created, the method returns null and lists nothing.
            return null;
        }
        FILES.add(file);
        // The new size equals the new file's index plus one, so the returned id finds it in query
        // and openFile.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FILES.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports zero rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates nothing and reports zero rows.
        return 0;
    }
}
