/*
 * Exposes files from the app's asset bundle through content URIs, using the URI path without its
 * leading slash as the asset name. Both open methods and query pass that name to
 * AssetManager.openFd: the open methods return the descriptor, and query reads only its length to
 * build a one-row cursor of name, size, MIME type and data. The assets field is set in onCreate,
 * which the framework runs before any other call, and every other method depends on it. Every URI
 * is reported as image/jpeg, and the write methods change nothing.
 */
package com.mivorio.dev700274.app744158;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assets;

    /**
     * Formats a localized resource string with the URI, giving the message for every
     * FileNotFoundException thrown here.
     */
    private static String buildErrorMessage(@NonNull Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // The same type is returned for any URI, whatever the asset actually holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // For a path such as "/Gallery/a.jpg", dropping the first character gives "Gallery/a.jpg",
        // which is relative to the assets root as openFd expects.
        String filePath = uri.getPath().substring(1);
        if (filePath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // openFd works only on assets stored uncompressed, and any IOException becomes
            // FileNotFoundException, the only checked exception this method may throw.
            return assets.openFd(filePath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(@NonNull Uri uri, @NonNull String mimeTypeFilter,
                                                  Bundle opts) throws FileNotFoundException {
        String filePath = uri.getPath().substring(1);
        if (filePath == null)
            throw new FileNotFoundException(buildErrorMessage(uri));

        try {
            return assets.openFd(filePath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(@NonNull Uri uri, @NonNull String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        String filePath = uri.getPath().substring(1);
        // Stays 0 when the asset cannot be opened, and that zero later selects the column set
        // without SIZE.
        long fileSize = 0;

        if (filePath != null) {
            try {
                AssetFileDescriptor afd = assets.openFd(filePath);
                if (afd != null) {
                    fileSize = afd.getLength();
                    // The descriptor is opened only to read its length, so it is closed at once.
                    afd.close();
                }
            } catch (IOException e) {
            }
        }

        String cols[];
        // For a 54321-byte asset "a.jpg" the columns are name, size, MIME type and data, with row
        // {"a.jpg", 54321, "image/jpeg", "a.jpg"}; when the size is unknown the SIZE column is
        // left out. The projection argument is not used.
        if (fileSize == 0) {
            cols = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            cols = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        MatrixCursor cursor = new MatrixCursor(cols);
        if (fileSize == 0) {
            // The DATA column holds the last path segment, not a filesystem path.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
