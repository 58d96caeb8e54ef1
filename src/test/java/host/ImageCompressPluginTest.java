/*
 * Drives the image compression plugin as Dart would, over its method channel inside a running
 * MainActivity. A PNG is written to the cache and compressed to a JPEG target, and the output's
 * size is read back. A second call aimed at a .heic target must reply null.
 */
package host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.toolstation.mobile_app.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressPluginTest {
    private static final String CHANNEL = "flutter_image_compress";

    @Test
    public void aFileIsScaledRotatedAndWrittenInTheFormatAsked() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64x48 ARGB bitmap saved as lossless PNG is the input. Only its dimensions
            // matter to the assertions.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String target = new File(activity.getCacheDir(), "turned.jpg").getPath();

        // 64x48 down to at least 16x16 is a third (21x16), then a quarter turn
        assertEquals(target, dart.invoke(CHANNEL, "compressWithFileAndGetFile", Arrays.asList(photo.getPath(), 16, 16, 70, target, 90, false, 0, false, 1, 5)));
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without decoding
        // pixels. The 21x16 result turned a quarter turn reads back as width 16 and height 21.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target, bounds);
        assertArrayEquals(new int[] {16, 21}, new int[] {bounds.outWidth, bounds.outHeight});

        // heic has no encoder: the reply is null
        assertNull(dart.invoke(CHANNEL, "compressWithFileAndGetFile", Arrays.asList(photo.getPath(), 16, 16, 70, target + ".heic", 0, false, 2, false, 1, 5)));
    }
}
