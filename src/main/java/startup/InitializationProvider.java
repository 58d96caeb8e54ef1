/*
 * Starts app initialization when the process starts. Android creates this provider, and its
 * onCreate looks up the provider's own manifest entry and passes that entry's meta-data bundle to
 * AppInitializer. Every query, type or change request is refused.
 */
package startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Runs at process start, before the application's onCreate: hands its manifest meta-data to
 * {@link AppInitializer}, which creates every initializer listed there.
 */
public final class InitializationProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // A provider without a context has not been attached, so there is no package to look up.
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Context cannot be null");
        }
        try {
            // Built from the app's package and this class, so the lookup finds this provider's own
            // manifest entry. GET_META_DATA is needed, since without it metaData is left null.
            ComponentName provider = new ComponentName(context.getPackageName(), InitializationProvider.class.getName());
            AppInitializer.getInstance(context).discoverComponents(
                    context.getPackageManager().getProviderInfo(provider, PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            // The entry is missing for this package; the checked exception is rethrown unchecked,
            // so process start fails.
            throw new IllegalStateException(e);
        }
        return true;
    }

    /**
     * Each data method below throws, because the provider only exists to run at startup.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public String getType(Uri uri) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }
}
