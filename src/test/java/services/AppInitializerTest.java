/*
 * Tests the startup library's AppInitializer. The initializers declared in the manifest run when
 * InitializationProvider is created. discoverComponents runs each initializer found in meta-data
 * after its dependencies, caches the results in components and fails on a cycle. The nested
 * initializers record their creation order in the static created list.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.startup.Initializer;
import androidx.startup.StartupException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import startup.AppInitializer;
import startup.InitializationProvider;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * The list is static, so it is shared by every initializer instance and outlives any one test;
     * nothing clears it.
     */
    static final List<String> created = new ArrayList<>();

    public static class First implements Initializer<String> {
        @Override public String create(Context context) { created.add("first"); return "first"; }
        @Override public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(Second.class); }
    }

    public static class Second implements Initializer<String> {
        @Override public String create(Context context) { created.add("second"); return "second"; }
        @Override public List<Class<? extends Initializer<?>>> dependencies() { return Collections.emptyList(); }
    }

    /**
     * Depends on itself, which is the smallest possible cycle.
     */
    public static class Loop implements Initializer<String> {
        @Override public String create(Context context) { return "loop"; }
        @Override public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(Loop.class); }
    }

    @Test
    public void theManifestsInitializersRunAtStartAfterTheirDependenciesAndLoopsFail() {
        // Creating the provider runs the initializers the merged manifest lists, among them the
        // profile installer, whose result is then cached in components.
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        AppInitializer initializer = AppInitializer.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(initializer.components.get(ProfileInstallerInitializer.class) instanceof ProfileInstallerInitializer.Result);

        Bundle metaData = new Bundle();
        // The meta-data key names the initializer class and the value marks it for startup. The
        // unrelated entry, which has another value, adds nothing to created.
        metaData.putString(First.class.getName(), "androidx.startup");
        metaData.putString("unrelated", "value");
        initializer.discoverComponents(metaData);
        // First declares Second as a dependency, so second is created before first.
        assertEquals(List.of("second", "first"), created);
        assertEquals("first", initializer.components.get(First.class));

        metaData.putString(Loop.class.getName(), "androidx.startup");
        StartupException loop = assertThrows(StartupException.class, () -> initializer.discoverComponents(metaData));
        // The StartupException wraps the cycle error as its cause, and that error names the
        // looping class.
        assertEquals("Cannot initialize " + Loop.class.getName() + ". Cycle detected.", loop.getCause().getMessage());
    }
}
