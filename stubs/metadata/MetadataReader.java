// emoji2's metadata list reader (package-private in the served jar): the served MetadataRepo reads the font's emoji metadata itself, so the mapped font is handed on.
package metadata;

import java.nio.ByteBuffer;

public final class MetadataReader {
    private MetadataReader() {
    }

    public static ByteBuffer read(ByteBuffer font) {
        return font.duplicate();
    }
}
