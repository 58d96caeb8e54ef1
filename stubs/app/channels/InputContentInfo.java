// Stand-in for androidx.core's InputContentInfoCompat under its renamed shape (its impl is private in the served jar): content an IME commits, over the served class.
package app.channels;

import android.content.ClipDescription;
import android.net.Uri;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class InputContentInfo {
    public final Impl impl;

    public InputContentInfo(InputContentInfoCompat info) {
        this.impl = new Impl(info);
    }

    public static final class Impl {
        private final InputContentInfoCompat info;

        Impl(InputContentInfoCompat info) {
            this.info = info;
        }

        public Uri getContentUri() {
            return info.getContentUri();
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }

        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        public void requestPermission() {
            info.requestPermission();
        }

        public Object getInputContentInfo() {
            return info.unwrap();
        }
    }
}
