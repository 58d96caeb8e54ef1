/*
 * Binds the HTML-mode inbox detail layout, exposing its RelativeLayout root and the
 * DorsalinWebView with id message_detail_webview. It is used both on its own through inflate and
 * as a nested binding by MessageInboxDetailBinding, which calls bind on a sub-layout root.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorsalin.sdk.R;
import com.dorsalin.sdk.view.DorsalinWebView;

import viewutils.ViewFinder;

import bindings.BoundsBitmapMapper;

public final class MessageInboxDetailHtmlBinding implements BoundsBitmapMapper {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DorsalinWebView messageDetailWebview;

  private MessageInboxDetailHtmlBinding(@NonNull RelativeLayout rootView,
      @NonNull DorsalinWebView messageDetailWebview) {
    this.rootView = rootView;
    this.messageDetailWebview = messageDetailWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInboxDetailHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInboxDetailHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.message_inbox_detail_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInboxDetailHtmlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a failure always reports message_detail_webview.
      id = R.id.message_detail_webview;
      DorsalinWebView messageDetailWebview = ViewFinder.findChildViewById(id, rootView);
      if (messageDetailWebview == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout, so the sub-layout root passed in from
      // MessageInboxDetailBinding must be one as well.
      return new MessageInboxDetailHtmlBinding((RelativeLayout) rootView, messageDetailWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
