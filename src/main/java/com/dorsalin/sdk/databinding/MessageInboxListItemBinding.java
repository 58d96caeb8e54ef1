/*
 * Holds typed references to the views of one row of the message list, inflated from
 * message_inbox_list_item with a LinearLayout root. The inflate overloads create the row and pass
 * its root to bind. bind resolves eight required children by resource ID in a fixed order and
 * throws, naming the first missing ID, if any lookup returns null. Each view is cast to the type
 * declared by its field, so the layout must supply views of those types or their subclasses under
 * these IDs.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dorsalin.sdk.R;

import o3.ViewFinder;

public final class MessageInboxListItemBinding implements ViewBinding {
    public final @NonNull RelativeLayout messageItemContainer;

    public final @NonNull TextView messageItemContent;

    /**
     * The view under message_item_image must be an AppCompatImageView or a subclass, or the cast
     * in bind throws ClassCastException.
     */
    public final @NonNull AppCompatImageView messageItemImage;

    public final @NonNull CardView messageItemImageContainer;

    public final @NonNull ImageView messageItemReadFlag;

    public final @NonNull TextView messageItemReceivedTime;

    public final @NonNull TextView messageItemTitle;

    /**
     * Kept as a plain View, so bind applies no cast to it and any view type under
     * message_separator is accepted.
     */
    public final @NonNull View messageSeparator;

    private final @NonNull LinearLayout rootView;

    private MessageInboxListItemBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout messageItemContainer, @NonNull TextView messageItemContent,
            @NonNull AppCompatImageView messageItemImage, @NonNull CardView messageItemImageContainer,
            @NonNull ImageView messageItemReadFlag, @NonNull TextView messageItemReceivedTime,
            @NonNull TextView messageItemTitle, @NonNull View messageSeparator) {
        this.rootView = rootView;
        this.messageItemContainer = messageItemContainer;
        this.messageItemContent = messageItemContent;
        this.messageItemImage = messageItemImage;
        this.messageItemImageContainer = messageItemImageContainer;
        this.messageItemReadFlag = messageItemReadFlag;
        this.messageItemReceivedTime = messageItemReceivedTime;
        this.messageItemTitle = messageItemTitle;
        this.messageSeparator = messageSeparator;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull MessageInboxListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each of the eight lookups, so a break leaves it holding the ID
        // that was not found. For example, if only the read flag is missing, the first four
        // lookups succeed and the message names message_item_read_flag.
        missingId: {
            id = R.id.message_item_container;
            RelativeLayout messageItemContainer = (RelativeLayout) ViewFinder.findChildView(id, rootView);
            if (messageItemContainer == null) {
                break missingId;
            }

            id = R.id.message_item_content;
            TextView messageItemContent = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageItemContent == null) {
                break missingId;
            }

            id = R.id.message_item_image;
            AppCompatImageView messageItemImage = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
            if (messageItemImage == null) {
                break missingId;
            }

            id = R.id.message_item_image_container;
            CardView messageItemImageContainer = (CardView) ViewFinder.findChildView(id, rootView);
            if (messageItemImageContainer == null) {
                break missingId;
            }

            id = R.id.message_item_read_flag;
            ImageView messageItemReadFlag = (ImageView) ViewFinder.findChildView(id, rootView);
            if (messageItemReadFlag == null) {
                break missingId;
            }

            id = R.id.message_item_received_time;
            TextView messageItemReceivedTime = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageItemReceivedTime == null) {
                break missingId;
            }

            id = R.id.message_item_title;
            TextView messageItemTitle = (TextView) ViewFinder.findChildView(id, rootView);
            if (messageItemTitle == null) {
                break missingId;
            }

            id = R.id.message_separator;
            // No cast here, unlike the other lookups, because the field type is View.
            View messageSeparator = ViewFinder.findChildView(id, rootView);
            if (messageSeparator == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // even though every child was found.
            return new MessageInboxListItemBinding((LinearLayout) rootView, messageItemContainer, messageItemContent,
                    messageItemImage, messageItemImageContainer, messageItemReadFlag, messageItemReceivedTime,
                    messageItemTitle, messageSeparator);
        }
        // Reached only when a required view was not found; id holds its resource ID.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is this prefix joined with the full name from getResourceName, in
        // package:type/entry form, such as one ending in id/message_separator.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent, the inflater has no parent from which to build layout params for the
     * row's root.
     */
    public static @NonNull MessageInboxListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull MessageInboxListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only shapes the layout params here; a list can pass
        // itself as parent with attachToParent false to keep those params without attaching the
        // row.
        View root = inflater.inflate(R.layout.message_inbox_list_item, parent, false);
        // Attaching requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
