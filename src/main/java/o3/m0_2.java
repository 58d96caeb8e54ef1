package o3;

import android.view.View;

/** The child lookup under the name some bindings call it by. */
public final class m0_2 {
    private m0_2() {
    }

    public static View f(int id, View rootView) {
        return ViewFinder.findChildView(id, rootView);
    }
}
