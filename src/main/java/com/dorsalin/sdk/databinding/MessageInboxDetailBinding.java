/*
 * Binds a layout inflated into a caller's parent that holds two sub-layouts, one for HTML mode and
 * one for push mode, each wrapped in its own binding. bind finds each sub-layout root by id and
 * passes it to the matching nested bind. A view missing inside a sub-layout therefore surfaces as
 * that nested binding's own NullPointerException, while a missing sub-layout root is reported here
 * by its id.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorsalin.sdk.R;

import viewutils.ViewFinder;

import bindings.BoundsBitmapMapper;

public final class MessageInboxDetailBinding implements BoundsBitmapMapper {
  @NonNull
  private final View rootView;

  @NonNull
  public final MessageInboxDetailHtmlBinding messageDetailHtmlMode;

  @NonNull
  public final MessageInboxDetailPushBinding messageDetailPushMode;

  private MessageInboxDetailBinding(@NonNull View rootView,
      @NonNull MessageInboxDetailHtmlBinding messageDetailHtmlMode,
      @NonNull MessageInboxDetailPushBinding messageDetailPushMode) {
    this.rootView = rootView;
    this.messageDetailHtmlMode = messageDetailHtmlMode;
    this.messageDetailPushMode = messageDetailPushMode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInboxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this guard is the actual null check.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent; bind then works on parent, which becomes the root.
    inflater.inflate(R.layout.message_inbox_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageInboxDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_detail_html_mode;
      View messageDetailHtmlMode = ViewFinder.findChildViewById(id, rootView);
      if (messageDetailHtmlMode == null) {
        break missingId;
      }
      // MessageInboxDetailHtmlBinding.bind needs this view to be a RelativeLayout that holds
      // message_detail_webview; otherwise it throws before the push-mode lookup runs.
      MessageInboxDetailHtmlBinding binding_messageDetailHtmlMode = MessageInboxDetailHtmlBinding.bind(messageDetailHtmlMode);

      id = R.id.message_detail_push_mode;
      View messageDetailPushMode = ViewFinder.findChildViewById(id, rootView);
      if (messageDetailPushMode == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates unchanged, since no handler surrounds it.
      MessageInboxDetailPushBinding binding_messageDetailPushMode = MessageInboxDetailPushBinding.bind(messageDetailPushMode);

      return new MessageInboxDetailBinding(rootView, binding_messageDetailHtmlMode, binding_messageDetailPushMode);
    }
    // id is left at whichever sub-layout root was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
