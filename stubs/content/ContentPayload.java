// Stand-in for androidx.core's ContentInfoCompat under its renamed shape (its builders are private in the served jar): content handed to a view, over the served ContentInfoCompat.
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;

public final class ContentPayload {
    public final ContentInfoCompat info;

    ContentPayload(ContentInfoCompat info) {
        this.info = info;
    }

    public interface Builder {
        void setLinkUri(Uri linkUri);

        void setExtras(Bundle extras);

        ContentPayload build();
    }

    /** The builder over the platform's ContentInfo (API 31 and up). */
    public static final class PlatformBuilder extends CompatBuilder {
        public PlatformBuilder(ClipData clip, int source) {
            clipData = clip;
            this.source = source;
        }
    }

    public static class CompatBuilder implements Builder {
        public ClipData clipData;
        public int source;
        Uri linkUri;
        Bundle extras;

        @Override
        public void setLinkUri(Uri linkUri) {
            this.linkUri = linkUri;
        }

        @Override
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public ContentPayload build() {
            return new ContentPayload(new ContentInfoCompat.Builder(clipData, source).setLinkUri(linkUri).setExtras(extras).build());
        }
    }
}
