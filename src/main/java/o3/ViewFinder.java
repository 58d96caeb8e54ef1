package o3;

import android.view.View;
import androidx.viewbinding.ViewBindings;

/** The generated bindings' child lookup: the view with the id among rootView's descendants, or null. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
