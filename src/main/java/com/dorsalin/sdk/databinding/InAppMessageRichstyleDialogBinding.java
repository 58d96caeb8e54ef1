/*
 * Binds the rich-style in-app message dialog layout to typed view fields. inflate builds the tree
 * from R.layout.in_app_message_richstyle_dialog and hands the root to bind. bind looks up thirteen
 * required children by id in a fixed order, casting each to its declared type, and either returns
 * a filled instance or throws NullPointerException naming the first view it could not find. The
 * root itself fills both rootView and inAppMessageDialogWindow, so the layout root must be a
 * RelativeLayout. The private constructor leaves bind as the only way to get an instance, and
 * every view field is final once set.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import com.dorsalin.sdk.R;
import com.dorsalin.sdk.view.component.InAppCloseButtonView;
import com.dorsalin.sdk.view.component.InAppImageView;
import com.dorsalin.sdk.view.component.InAppLabelView;
import com.dorsalin.sdk.view.layout.FrameLayoutWithoutOverflow;
import com.dorsalin.sdk.view.layout.RelativeLayoutWithMaxWidth;
import com.dorsalin.sdk.view.layout.RowFlexLayout;

import o3.m0_2;

import y2.a_2;

public final class InAppMessageRichstyleDialogBinding implements a_2 {
    /**
     * The same object as inAppMessageDialogWindow, because bind passes the cast root for both.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field holds the view bind found under the id of the same name, so renaming an id
     * in the layout requires changing the matching lookup in bind.
     */
    public final InAppCloseButtonView buttonClose;

    public final RowFlexLayout buttonsContainer;

    public final FrameLayoutWithoutOverflow inAppMessageDialogBackground;

    public final InAppImageView inAppMessageDialogBackgroundImage;

    public final LinearLayout inAppMessageDialogBody;

    public final InAppImageView inAppMessageDialogBottomImage;

    /**
     * A child CardView found by id, distinct from the root window.
     */
    public final CardView inAppMessageDialogContainer;

    public final ScrollView inAppMessageDialogContent;

    /**
     * Typed as plain View, so its lookup needs no cast and can only fail by being absent.
     */
    public final View inAppMessageDialogSpacer;

    public final InAppImageView inAppMessageDialogTopImage;

    public final RelativeLayoutWithMaxWidth inAppMessageDialogWidthLimiter;

    /**
     * Not looked up; this is the root view itself.
     */
    public final RelativeLayout inAppMessageDialogWindow;

    public final InAppLabelView textViewBody;

    public final InAppLabelView textViewTitle;

    /**
     * bind is the only caller, and it null-checks every looked-up view before getting here.
     */
    private InAppMessageRichstyleDialogBinding(RelativeLayout rootView,
            InAppCloseButtonView buttonClose, RowFlexLayout buttonsContainer,
            FrameLayoutWithoutOverflow inAppMessageDialogBackground,
            InAppImageView inAppMessageDialogBackgroundImage,
            LinearLayout inAppMessageDialogBody,
            InAppImageView inAppMessageDialogBottomImage,
            CardView inAppMessageDialogContainer,
            ScrollView inAppMessageDialogContent, View inAppMessageDialogSpacer,
            InAppImageView inAppMessageDialogTopImage,
            RelativeLayoutWithMaxWidth inAppMessageDialogWidthLimiter,
            RelativeLayout inAppMessageDialogWindow, InAppLabelView textViewBody,
            InAppLabelView textViewTitle) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonsContainer = buttonsContainer;
        this.inAppMessageDialogBackground = inAppMessageDialogBackground;
        this.inAppMessageDialogBackgroundImage = inAppMessageDialogBackgroundImage;
        this.inAppMessageDialogBody = inAppMessageDialogBody;
        this.inAppMessageDialogBottomImage = inAppMessageDialogBottomImage;
        this.inAppMessageDialogContainer = inAppMessageDialogContainer;
        this.inAppMessageDialogContent = inAppMessageDialogContent;
        this.inAppMessageDialogSpacer = inAppMessageDialogSpacer;
        this.inAppMessageDialogTopImage = inAppMessageDialogTopImage;
        this.inAppMessageDialogWidthLimiter = inAppMessageDialogWidthLimiter;
        this.inAppMessageDialogWindow = inAppMessageDialogWindow;
        this.textViewBody = textViewBody;
        this.textViewTitle = textViewTitle;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with a null parent; the caller must add getRoot() to a
     * hierarchy itself.
     */
    public static InAppMessageRichstyleDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InAppMessageRichstyleDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a given parent only supplies layout params.
        // Attaching happens below through addView, which means attachToParent true with a null
        // parent throws NullPointerException.
        View root = inflater.inflate(R.layout.in_app_message_richstyle_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Can throw if the inflated layout lacks any required view.
        return bind(root);
    }

    public static InAppMessageRichstyleDialogBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so after a break id names the view that was not
        // found and no later view is checked. For example, if inAppMessageDialogSpacer and
        // textViewBody are both absent, the first nine lookups run, the ninth breaks, and only the
        // spacer's id is reported.
        missingId: {
            id = R.id.buttonClose;
            // A view found under this id but of another type fails the cast with
            // ClassCastException, not the missing-view message. The same holds for every cast
            // lookup below.
            InAppCloseButtonView buttonClose = (InAppCloseButtonView) m0_2.f(id, rootView);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.buttonsContainer;
            RowFlexLayout buttonsContainer = (RowFlexLayout) m0_2.f(id, rootView);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.inAppMessageDialogBackground;
            FrameLayoutWithoutOverflow inAppMessageDialogBackground = (FrameLayoutWithoutOverflow) m0_2.f(id, rootView);
            if (inAppMessageDialogBackground == null) {
                break missingId;
            }

            id = R.id.inAppMessageDialogBackgroundImage;
            InAppImageView inAppMessageDialogBackgroundImage = (InAppImageView) m0_2.f(id, rootView);
            if (inAppMessageDialogBackgroundImage == null) {
                break missingId;
            }

            id = R.id.inAppMessageDialogBody;
            LinearLayout inAppMessageDialogBody = (LinearLayout) m0_2.f(id, rootView);
            if (inAppMessageDialogBody == null) {
                break missingId;
            }

            id = R.id.inAppMessageDialogBottomImage;
            InAppImageView inAppMessageDialogBottomImage = (InAppImageView) m0_2.f(id, rootView);
            if (inAppMessageDialogBottomImage == null) {
                break missingId;
            }

            id = R.id.inAppMessageDialogContainer;
            CardView inAppMessageDialogContainer = (CardView) m0_2.f(id, rootView);
            if (inAppMessageDialogContainer == null) {
                break missingId;
            }

            id = R.id.inAppMessageDialogContent;
            ScrollView inAppMessageDialogContent = (ScrollView) m0_2.f(id, rootView);
            if (inAppMessageDialogContent == null) {
                break missingId;
            }

            id = R.id.inAppMessageDialogSpacer;
            // Only the null check guards this step, since any View type is accepted.
            View inAppMessageDialogSpacer = m0_2.f(id, rootView);
            if (inAppMessageDialogSpacer == null) {
                break missingId;
            }

            id = R.id.inAppMessageDialogTopImage;
            InAppImageView inAppMessageDialogTopImage = (InAppImageView) m0_2.f(id, rootView);
            if (inAppMessageDialogTopImage == null) {
                break missingId;
            }

            id = R.id.inAppMessageDialogWidthLimiter;
            RelativeLayoutWithMaxWidth inAppMessageDialogWidthLimiter = (RelativeLayoutWithMaxWidth) m0_2.f(id, rootView);
            if (inAppMessageDialogWidthLimiter == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a RelativeLayout throws
            // ClassCastException here, but only after the first eleven lookups succeed.
            RelativeLayout inAppMessageDialogWindow = (RelativeLayout) rootView;

            // The two label lookups come after the root cast, so a missing label is reported only
            // when the root is a RelativeLayout.
            id = R.id.textViewBody;
            InAppLabelView textViewBody = (InAppLabelView) m0_2.f(id, rootView);
            if (textViewBody == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            InAppLabelView textViewTitle = (InAppLabelView) m0_2.f(id, rootView);
            if (textViewTitle == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null views. The root is cast
            // again for rootView, giving the same object as inAppMessageDialogWindow.
            return new InAppMessageRichstyleDialogBinding((RelativeLayout) rootView, buttonClose,
                    buttonsContainer, inAppMessageDialogBackground,
                    inAppMessageDialogBackgroundImage, inAppMessageDialogBody,
                    inAppMessageDialogBottomImage, inAppMessageDialogContainer,
                    inAppMessageDialogContent, inAppMessageDialogSpacer, inAppMessageDialogTopImage,
                    inAppMessageDialogWidthLimiter, inAppMessageDialogWindow, textViewBody,
                    textViewTitle);
        }
        // The id still holds the failed lookup, so the message names that view, for example
        // "com.dorsalin.sdk:id/buttonsContainer".
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of bind and inflate are not forced to
        // catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
