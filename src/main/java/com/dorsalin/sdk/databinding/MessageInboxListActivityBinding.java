/*
 * Holds typed references to the app bar, the toolbar and a content frame of the
 * message_inbox_list_activity layout, whose root is a LinearLayout. The inflate overloads create
 * the layout and pass its root to bind. bind resolves each child by resource ID and throws, naming
 * the first missing ID, if any lookup returns null. A constructed binding therefore has all three
 * views present.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dorsalin.sdk.R;
import com.google.android.material.appbar.AppBarLayout;

import o3.ViewFinder;

public final class MessageInboxListActivityBinding implements ViewBinding {
    public final @NonNull AppBarLayout appBarLayout;

    public final @NonNull FrameLayout container;

    private final @NonNull LinearLayout rootView;

    public final @NonNull Toolbar toolbar;

    private MessageInboxListActivityBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull FrameLayout container, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull MessageInboxListActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its resource ID in id before searching, so a break lets the code
        // after this block report exactly which view was absent.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildView(id, rootView);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = (FrameLayout) ViewFinder.findChildView(id, rootView);
            if (container == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildView(id, rootView);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // here.
            return new MessageInboxListActivityBinding((LinearLayout) rootView, appBarLayout, container, toolbar);
        }
        // Reached only when a required view was not found; id holds its resource ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static @NonNull MessageInboxListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull MessageInboxListActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent is used only to create matching layout params; the
        // explicit addView below does the attaching, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.message_inbox_list_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
