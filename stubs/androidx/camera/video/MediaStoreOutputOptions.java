// Stand-in for CameraX's MediaStoreOutputOptions: a recording written into the media store.
package androidx.camera.video;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public class MediaStoreOutputOptions {
    public final ContentResolver contentResolver;
    public final Uri collectionUri;
    public final ContentValues contentValues;

    /**
     * Built directly here; CameraX builds it only through its Builder.
     */
    public MediaStoreOutputOptions(ContentResolver contentResolver, Uri collectionUri, ContentValues contentValues) {
        this.contentResolver = contentResolver;
        this.collectionUri = collectionUri;
        this.contentValues = contentValues;
    }
}
