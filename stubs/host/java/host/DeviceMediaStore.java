/*
 * Sits in front of Robolectric's media store under the MediaStore authority. install registers it
 * at most once per process and always clears full. Every call except delete and a write-mode
 * openFile is passed to the wrapped provider unchanged.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's media store: Robolectric's, except that a delete on a collection removes the rows
 * its selection matches, and a delete that matches nothing answers 0, as Android does (Robolectric's
 * only deletes by item address and throws when nothing matched). When the device's storage is full,
 * no picture can be written into it.
 */
final class DeviceMediaStore extends ContentProvider {
    static boolean full;
    private final ContentProvider store;

    private DeviceMediaStore(ContentProvider store) {
        this.store = store;
    }

    static void install() {
        full = false;
        ContentProvider store = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (!(store instanceof DeviceMediaStore)) {
            DeviceMediaStore device = new DeviceMediaStore(store);
            ProviderInfo info = new ProviderInfo();
            info.authority = MediaStore.AUTHORITY;
            info.exported = true;
            device.attachInfo(RuntimeEnvironment.getApplication(), info);
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, device);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!uri.getLastPathSegment().matches("\\d+")) {
            int deleted = 0;
            try (Cursor rows = store.query(uri, new String[] {MediaStore.MediaColumns._ID}, selection, selectionArgs, null)) {
                while (rows != null && rows.moveToNext()) {
                    deleted += delete(ContentUris.withAppendedId(uri, rows.getLong(0)), null, null);
                }
            }
            return deleted;
        }
        try {
            return store.delete(uri, selection, selectionArgs);
        } catch (SecurityException nothingMatched) {
            return 0;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return store.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return store.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return store.insert(uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return store.update(uri, values, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (full && mode.contains("w")) {
            throw new FileNotFoundException("No space left on device");
        }
        return store.openFile(uri, mode);
    }
}
