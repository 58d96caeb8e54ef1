// Stand-in for androidx.core's ViewCompat.performReceiveContent under its renamed shape: hands the content to the view, returns what it did not take.
package content;

import android.view.View;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ContentReceiver {
    public static ContentPayload performReceiveContent(View view, ContentPayload payload) {
        ContentInfoCompat remaining = ViewCompat.performReceiveContent(view, payload.info);
        return remaining == null ? null : new ContentPayload(remaining);
    }
}
