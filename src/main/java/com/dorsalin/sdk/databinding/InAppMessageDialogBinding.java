/*
 * Binds the in-app message dialog layout to typed view fields. inflate builds the tree from
 * R.layout.in_app_message_dialog and hands the root to bind. bind looks up each required child by
 * id in a fixed order and either builds an instance or throws, naming the first missing view. The
 * root itself fills both rootView and inAppMessageDialogContainer, so the layout root must be a
 * ConstraintLayout. The constructor is private, so instances come only from bind.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorsalin.sdk.R;
import com.dorsalin.sdk.view.InAppMessageDialogImageView;

import o3.m0_2;

import y2.a_2;

public final class InAppMessageDialogBinding implements a_2 {
    /**
     * The same object as inAppMessageDialogContainer, because bind passes the cast root for both.
     */
    private final ConstraintLayout rootView;

    public final Button buttonAction1;

    public final Button buttonAction2;

    public final Button buttonClose;

    public final Space buttonSpace;

    public final InAppMessageDialogImageView imageViewImage;

    public final ConstraintLayout inAppMessageDialogContainer;

    /**
     * Unlike the container, this is a child found by id, not the root.
     */
    public final ConstraintLayout inAppMessageDialogRoot;

    public final LinearLayout linearLayoutBackground;

    public final TextView textViewBody;

    public final TextView textViewTitle;

    /**
     * bind is the only caller, and it null-checks every looked-up view before getting here.
     */
    private InAppMessageDialogBinding(ConstraintLayout rootView,
            Button buttonAction1, Button buttonAction2,
            Button buttonClose, Space buttonSpace,
            InAppMessageDialogImageView imageViewImage,
            ConstraintLayout inAppMessageDialogContainer,
            ConstraintLayout inAppMessageDialogRoot,
            LinearLayout linearLayoutBackground, TextView textViewBody,
            TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonAction1 = buttonAction1;
        this.buttonAction2 = buttonAction2;
        this.buttonClose = buttonClose;
        this.buttonSpace = buttonSpace;
        this.imageViewImage = imageViewImage;
        this.inAppMessageDialogContainer = inAppMessageDialogContainer;
        this.inAppMessageDialogRoot = inAppMessageDialogRoot;
        this.linearLayoutBackground = linearLayoutBackground;
        this.textViewBody = textViewBody;
        this.textViewTitle = textViewTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with a null parent; the caller must place getRoot()
     * into a hierarchy itself.
     */
    public static InAppMessageDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InAppMessageDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so a given parent only supplies layout params.
        // Attaching happens below through addView, which means attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.in_app_message_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Can throw if the inflated layout lacks any required view.
        return bind(root);
    }

    public static InAppMessageDialogBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so after a break id names the view that was not
        // found and later views go unchecked. For example, with both textViewBody and
        // textViewTitle absent, only textViewBody is reported.
        missingId: {
            id = R.id.buttonAction1;
            // A view found under this id but of another type fails the cast with
            // ClassCastException instead of the missing-view message.
            Button buttonAction1 = (Button) m0_2.f(id, rootView);
            if (buttonAction1 == null) {
                break missingId;
            }

            id = R.id.buttonAction2;
            Button buttonAction2 = (Button) m0_2.f(id, rootView);
            if (buttonAction2 == null) {
                break missingId;
            }

            id = R.id.buttonClose;
            Button buttonClose = (Button) m0_2.f(id, rootView);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.buttonSpace;
            Space buttonSpace = (Space) m0_2.f(id, rootView);
            if (buttonSpace == null) {
                break missingId;
            }

            id = R.id.imageViewImage;
            InAppMessageDialogImageView imageViewImage = (InAppMessageDialogImageView) m0_2.f(id, rootView);
            if (imageViewImage == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
            // ClassCastException here, but only after the first five lookups succeed.
            ConstraintLayout inAppMessageDialogContainer = (ConstraintLayout) rootView;

            id = R.id.inAppMessageDialogRoot;
            ConstraintLayout inAppMessageDialogRoot = (ConstraintLayout) m0_2.f(id, rootView);
            if (inAppMessageDialogRoot == null) {
                break missingId;
            }

            id = R.id.linearLayoutBackground;
            LinearLayout linearLayoutBackground = (LinearLayout) m0_2.f(id, rootView);
            if (linearLayoutBackground == null) {
                break missingId;
            }

            id = R.id.textViewBody;
            TextView textViewBody = (TextView) m0_2.f(id, rootView);
            if (textViewBody == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            TextView textViewTitle = (TextView) m0_2.f(id, rootView);
            if (textViewTitle == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null views.
            return new InAppMessageDialogBinding((ConstraintLayout) rootView, buttonAction1,
                    buttonAction2, buttonClose, buttonSpace, imageViewImage,
                    inAppMessageDialogContainer, inAppMessageDialogRoot, linearLayoutBackground,
                    textViewBody, textViewTitle);
        }
        // The id still holds the failed lookup, so the message names that view, for example
        // "com.dorsalin.sdk:id/buttonClose".
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate are not forced to
        // catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
