// androidx.core's TypefaceCompat under the name a merged runnable uses: the served class makes the typeface.
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;
import fonts.FontResult;

public final class TypefaceHelper {
    public static final TypefaceHelper factory = new TypefaceHelper();

    private TypefaceHelper() {
    }

    public Typeface createFromFonts(Context context, FontResult[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = new FontsContractCompat.FontInfo(fonts[i].uri, 0, 400, false, fonts[i].resultCode);
        }
        return TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }
}
