package viewutils;

import android.view.View;

/** The child lookup under the name some bindings call it by, typed as the caller's view. */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View rootView) {
        return (T) o3.ViewFinder.findChildView(id, rootView);
    }
}
