// emoji2's MetadataRepo under its R8 name: the served repo made from the typeface and the font's buffer.
package androidx.emoji2.text;

import android.graphics.Typeface;
import java.io.IOException;
import java.nio.ByteBuffer;

public class h_2 {
    public final MetadataRepo repo;

    public h_2(Typeface typeface, ByteBuffer font) throws IOException {
        this.repo = MetadataRepo.create(typeface, font);
    }
}
