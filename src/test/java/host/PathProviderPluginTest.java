/*
 * Asks the path provider's pigeon API for each directory and expects the same path that
 * MainActivity's own context reports. Every reply is a one-element envelope list.
 * getExternalCachePaths wraps a further list, of which only the first external cache directory is
 * compared.
 */
package host;

import static org.junit.Assert.assertEquals;

import com.toolstation.mobile_app.MainActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathProviderPluginTest {
    private static final String API = "dev.flutter.pigeon.path_provider_android.PathProviderApi.";

    @Test
    public void pathsComeFromTheAppsContext() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        Dart dart = new Dart(activity.getFlutterEngine().getDartExecutor());
        assertEquals(Collections.singletonList(Collections.singletonList(activity.getExternalCacheDirs()[0].getAbsolutePath())),
                dart.message(API + "getExternalCachePaths", null));
        assertEquals(Collections.singletonList(activity.getExternalFilesDir(null).getAbsolutePath()), dart.message(API + "getExternalStoragePath", null));
        assertEquals(Collections.singletonList(activity.getFilesDir().getPath()), dart.message(API + "getApplicationSupportPath", null));
        assertEquals(Collections.singletonList(activity.getCacheDir().getPath()), dart.message(API + "getTemporaryPath", null));
        // getDir with mode 0, MODE_PRIVATE, creates the named directory if it is missing, so the
        // documents path exists by the time it is compared.
        assertEquals(Arrays.asList(activity.getDir("flutter", 0).getPath()), dart.message(API + "getApplicationDocumentsPath", null));
    }
}
