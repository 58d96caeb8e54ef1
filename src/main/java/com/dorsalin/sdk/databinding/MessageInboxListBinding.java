/*
 * Binds the status views and the RecyclerView of the message_inbox_list layout. Unlike the other
 * bindings, it has a single inflate method that requires a parent. That method inflates the layout
 * directly into parent and then binds parent itself as the root. bind checks the seven required
 * children by resource ID in a fixed order and throws on the first missing one. As a result,
 * getRoot returns the caller's container, typed only as View, rather than a view created by this
 * layout.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorsalin.sdk.R;

import o3.ViewFinder;

public final class MessageInboxListBinding implements ViewBinding {
    public final @NonNull TextView messageInboxEmptyStatusMessage;

    public final @NonNull TextView messageInboxEmptyStatusTitle;

    public final @NonNull TextView messageInboxErrorStatusMessage;

    public final @NonNull TextView messageInboxErrorStatusTitle;

    public final @NonNull RecyclerView messageInboxList;

    public final @NonNull LinearLayout messageInboxStatusContainer;

    public final @NonNull ProgressBar messageInboxStatusProgress;

    /**
     * Typed as View because, through inflate, it is the caller-supplied parent, whose concrete
     * class this binding does not constrain.
     */
    private final @NonNull View rootView;

    private MessageInboxListBinding(@NonNull View rootView, @NonNull TextView messageInboxEmptyStatusMessage,
            @NonNull TextView messageInboxEmptyStatusTitle, @NonNull TextView messageInboxErrorStatusMessage,
            @NonNull TextView messageInboxErrorStatusTitle, @NonNull RecyclerView messageInboxList,
            @NonNull LinearLayout messageInboxStatusContainer, @NonNull ProgressBar messageInboxStatusProgress) {
        this.rootView = rootView;
        this.messageInboxEmptyStatusMessage = messageInboxEmptyStatusMessage;
        this.messageInboxEmptyStatusTitle = messageInboxEmptyStatusTitle;
        this.messageInboxErrorStatusMessage = messageInboxErrorStatusMessage;
        this.messageInboxErrorStatusTitle = messageInboxErrorStatusTitle;
        this.messageInboxList = messageInboxList;
        this.messageInboxStatusContainer = messageInboxStatusContainer;
        this.messageInboxStatusProgress = messageInboxStatusProgress;
    }

    @Override
    public @NonNull View getRoot() {
        return rootView;
    }

    public static @NonNull MessageInboxListBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the lookup in progress, so the exception after this block
        // names the first of the seven views that was missing.
        missingId: {
            id = R.id.message_inbox_empty_status_message;
            TextView messageInboxEmptyStatusMessage = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageInboxEmptyStatusMessage == null) {
                break missingId;
            }

            id = R.id.message_inbox_empty_status_title;
            TextView messageInboxEmptyStatusTitle = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageInboxEmptyStatusTitle == null) {
                break missingId;
            }

            id = R.id.message_inbox_error_status_message;
            TextView messageInboxErrorStatusMessage = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageInboxErrorStatusMessage == null) {
                break missingId;
            }

            id = R.id.message_inbox_error_status_title;
            TextView messageInboxErrorStatusTitle = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageInboxErrorStatusTitle == null) {
                break missingId;
            }

            id = R.id.message_inbox_list;
            RecyclerView messageInboxList = (RecyclerView) ViewFinder.findChildView(id, rootView);
            if (messageInboxList == null) {
                break missingId;
            }

            id = R.id.message_inbox_status_container;
            LinearLayout messageInboxStatusContainer = (LinearLayout) ViewFinder.findChildView(id, rootView);
            if (messageInboxStatusContainer == null) {
                break missingId;
            }

            id = R.id.message_inbox_status_progress;
            ProgressBar messageInboxStatusProgress = (ProgressBar) ViewFinder.findChildView(id, rootView);
            if (messageInboxStatusProgress == null) {
                break missingId;
            }

            // rootView is passed without a cast, so bind accepts any View as root as long as all
            // seven children are found under it.
            return new MessageInboxListBinding(rootView, messageInboxEmptyStatusMessage, messageInboxEmptyStatusTitle,
                    messageInboxErrorStatusMessage, messageInboxErrorStatusTitle, messageInboxList,
                    messageInboxStatusContainer, messageInboxStatusProgress);
        }
        // Reached only when a required view was not found; id holds its resource ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static @NonNull MessageInboxListBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent before inflating, because the layout is attached to parent and
        // parent is then used as the binding root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate with a non-null parent attaches the inflated views to parent, since
        // attachToRoot defaults to true in that case.
        inflater.inflate(R.layout.message_inbox_list, parent);
        // Binding against parent makes the lookups search the views that were just added to it.
        return bind(parent);
    }
}
