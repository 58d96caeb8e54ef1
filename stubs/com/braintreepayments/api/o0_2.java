// Stand-in for a Braintree drop-in fragment (R8 name): its page host (I0), its back-press callback (a), and the
// fragment results it hands its parent (no real fragment manager: the last result is kept).
package com.braintreepayments.api;

import android.os.Bundle;
import android.view.View;
import dispatch.PagerTransitionCallback;
import java.util.ArrayList;

public class o0_2 {
    public final PagerHost I0 = new PagerHost();
    public boolean added;
    private final ParentResults parent = new ParentResults();

    public boolean isAdded() {
        return added;
    }

    public ParentResults getParentFragmentManager() {
        return parent;
    }

    public static class a {
        public boolean enabled = true;
        public boolean removed;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void remove() {
            removed = true;
        }
    }

    /** The parent's side of fragment results: d0 sets one. */
    public static final class ParentResults {
        public Bundle lastResult;

        public void d0(Bundle result) {
            lastResult = result;
        }
    }

    /** The drop-in's pages: the fragment with the pager (a, null until created), the pages (c.a), their adapter (f) and the pager's page switcher (b). */
    public static final class PagerHost {
        public PageFragment a;
        public final Pages c = new Pages();
        public final PageAdapter f = new PageAdapter();
        public final Switcher b = new Switcher();
    }

    public static final class PageFragment {
        public final View E0;
        public final View view;

        public PageFragment(View pager, View view) {
            this.E0 = pager;
            this.view = view;
        }
    }

    public static final class Pages {
        public final ArrayList<Object> a = new ArrayList<>();
    }

    public static final class PageAdapter {
        public int changes;

        public void notifyDataSetChanged() {
            changes++;
        }
    }

    /** Moves the pager to a page, then runs the transition's end callback. */
    public static final class Switcher {
        public int current;

        public void a(View pager, int page, PagerTransitionCallback done) {
            current = page;
            if (done != null) done.run();
        }
    }
}
