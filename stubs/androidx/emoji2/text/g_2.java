// emoji2's FontRequestEmojiCompatConfig under its R8 name: only its metadata loader, fetching the font through the served FontsContractCompat (a device's font provider).
package androidx.emoji2.text;

import android.content.Context;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import fonts.FontResult;

public class g_2 {
    public static class b_2 {
        public final Context a;
        public final FontRequest c;
        public final Object d = new Object();
        public d_2.i_2 h;
        public boolean cleanedUp;

        public b_2(Context context, FontRequest request, d_2.i_2 callback) {
            this.a = context.getApplicationContext();
            this.c = request;
            this.h = callback;
        }

        /** The requested font: the provider's first one, or an exception when it gives none. */
        public FontResult c() throws Exception {
            FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(a, null, c);
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (empty result)");
            }
            return new FontResult(fonts[0].getUri(), fonts[0].getResultCode());
        }

        /** Drops the callback once loading is over. */
        public void b() {
            synchronized (d) {
                h = null;
                cleanedUp = true;
            }
        }
    }
}
