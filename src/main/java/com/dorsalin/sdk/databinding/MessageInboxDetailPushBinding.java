/*
 * Holds typed references to the views of the message_inbox_detail_push layout, whose root is a
 * RelativeLayout. The inflate overloads create that layout and pass the new root to bind. bind
 * looks up each required child by resource ID and builds the binding only if every lookup
 * succeeds. A missing child makes bind throw rather than return a partial binding, so all public
 * view fields are non-null once an instance exists.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorsalin.sdk.R;

import o3.ViewFinder;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once there.
 */
public final class MessageInboxDetailPushBinding implements ViewBinding {
    public final @NonNull LinearLayout messageDetailActionsContainer;

    public final @NonNull TextView messageDetailContent;

    public final @NonNull ImageView messageDetailImage;

    public final @NonNull TextView messageDetailReceivedTime;

    public final @NonNull TextView messageDetailTitle;

    private final @NonNull RelativeLayout rootView;

    private MessageInboxDetailPushBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout messageDetailActionsContainer, @NonNull TextView messageDetailContent, @NonNull ImageView messageDetailImage, @NonNull TextView messageDetailReceivedTime, @NonNull TextView messageDetailTitle) {
        this.rootView = rootView;
        this.messageDetailActionsContainer = messageDetailActionsContainer;
        this.messageDetailContent = messageDetailContent;
        this.messageDetailImage = messageDetailImage;
        this.messageDetailReceivedTime = messageDetailReceivedTime;
        this.messageDetailTitle = messageDetailTitle;
    }

    @Override
    public @NonNull RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull MessageInboxDetailPushBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this labeled block leaves it naming the
        // view that was not found. The lookups run in a fixed order, so when several views are
        // missing only the first one in this order is reported.
        missingId: {
            id = R.id.message_detail_actions_container;
            LinearLayout messageDetailActionsContainer = (LinearLayout) ViewFinder.findChildView(id, rootView);
            if (messageDetailActionsContainer == null) {
                break missingId;
            }

            id = R.id.message_detail_content;
            TextView messageDetailContent = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageDetailContent == null) {
                break missingId;
            }

            id = R.id.message_detail_image;
            ImageView messageDetailImage = (ImageView) ViewFinder.findChildView(id, rootView);
            if (messageDetailImage == null) {
                break missingId;
            }

            id = R.id.message_detail_received_time;
            TextView messageDetailReceivedTime = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageDetailReceivedTime == null) {
                break missingId;
            }

            id = R.id.message_detail_title;
            TextView messageDetailTitle = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageDetailTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException here, after all child lookups have succeeded.
            return new MessageInboxDetailPushBinding((RelativeLayout) rootView, messageDetailActionsContainer,
                    messageDetailContent, messageDetailImage, messageDetailReceivedTime, messageDetailTitle);
        }
        // Reached only when a required view was not found; id holds its resource ID.
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing title view, the message is this prefix followed by the full resource name
        // returned by getResourceName, in package:type/entry form ending in
        // id/message_detail_title.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static @NonNull MessageInboxDetailPushBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull MessageInboxDetailPushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent without adding the view, so attaching is done separately below.
        View root = inflater.inflate(R.layout.message_inbox_detail_push, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
