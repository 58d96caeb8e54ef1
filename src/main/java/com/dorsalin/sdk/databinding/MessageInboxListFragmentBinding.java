/*
 * Binds the message_inbox_list_fragment layout, whose root LinearLayout is itself the only exposed
 * view. bind performs no child lookups, so it cannot fail on a missing ID. It fails only on a null
 * root or a root that is not a LinearLayout.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsalin.sdk.R;

public final class MessageInboxListFragmentBinding implements ViewBinding {
    public final @NonNull LinearLayout container;

    private final @NonNull LinearLayout rootView;

    private MessageInboxListFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull MessageInboxListFragmentBinding bind(@NonNull View rootView) {
        // Explicit check, because no child lookup would otherwise dereference rootView before it
        // is cast and stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root layout itself serves as the container.
        LinearLayout container = (LinearLayout) rootView;

        // container and rootView are the same object, so getRoot and container return the same
        // view.
        return new MessageInboxListFragmentBinding((LinearLayout) rootView, container);
    }

    public static @NonNull MessageInboxListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull MessageInboxListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; when attachToParent is true it must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.message_inbox_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
