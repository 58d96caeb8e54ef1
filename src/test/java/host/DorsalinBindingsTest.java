/*
 * Checks that each listed view binding inflates its layout with the running activity's inflater,
 * and that every public instance field of each binding is non-null and lies inside that binding's
 * root view. The bindings are built once, up front. The loop then reads each binding's fields by
 * reflection. A field that holds a nested binding is checked through that binding's root, and
 * isWithin walks the parent chain from the field's view up to the root.
 */
package host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.dorsalin.sdk.databinding.*;
import com.toolstation.mobile_app.MainActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DorsalinBindingsTest {
    @Test
    public void eachBindingInflatesItsLayoutAndBindsItsViewsOnTheActivity() throws Exception {
        // The activity is driven through create, start and resume, so the inflater belongs to a
        // fully started activity rather than a bare context.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The entries given a new FrameLayout use the two-argument inflate, which is the only form
        // view binding generates for layouts whose root is a merge tag; their views end up as
        // children of that parent.
        List<ViewBinding> bindings = List.of(
                InAppMessageDialogBinding.inflate(inflater),
                InAppMessageRichstyleDialogBinding.inflate(inflater),
                InAppMessageRichstyleSlideInBinding.inflate(inflater),
                InAppMessageSlideInBinding.inflate(inflater),
                InAppMessageWebviewBinding.inflate(inflater),
                InappContentBlockCarouselBinding.inflate(inflater, new FrameLayout(activity)),
                InappContentBlockPlaceholderBinding.inflate(inflater, new FrameLayout(activity)),
                MessageInboxActionButtonBinding.inflate(inflater),
                MessageInboxButtonBinding.inflate(inflater),
                MessageInboxDetailActivityBinding.inflate(inflater),
                MessageInboxDetailBinding.inflate(inflater, new FrameLayout(activity)),
                MessageInboxDetailFragmentBinding.inflate(inflater),
                MessageInboxDetailHtmlBinding.inflate(inflater),
                MessageInboxDetailPushBinding.inflate(inflater),
                MessageInboxListActivityBinding.inflate(inflater),
                MessageInboxListBinding.inflate(inflater, new FrameLayout(activity)),
                MessageInboxListFragmentBinding.inflate(inflater),
                MessageInboxListItemBinding.inflate(inflater));
        for (ViewBinding binding : bindings) {
            View root = binding.getRoot();
            // getFields lists only public fields, inherited ones included, so field.get below
            // needs no setAccessible call.
            for (Field field : binding.getClass().getFields()) {
                // Static fields hold no bound view of this instance, so they are left out of both
                // checks.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object bound = field.get(binding);
                assertNotNull(field.getName(), bound);
                // Any field that is not a nested binding is cast to View, so a public field of
                // another type would end the test with a ClassCastException rather than a failed
                // assertion.
                View view = bound instanceof ViewBinding ? ((ViewBinding) bound).getRoot() : (View) bound;
                // The message names the binding class and the field, so a failure shows which view
                // is not attached under the root.
                assertTrue(binding.getClass().getSimpleName() + "." + field.getName(), isWithin(view, root));
            }
        }
    }

    private static boolean isWithin(View view, View root) {
        // Each step moves to the parent only while that parent is a View; a parent that is a plain
        // ViewParent ends the walk with null. For example, a button inside a LinearLayout that is
        // itself the root matches on the second step.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        // Reached when the chain ran out without meeting root, meaning the view hangs in another
        // tree or in none.
        return false;
    }
}
