/*
 * Binds the HTML in-app message layout, exposing its RelativeLayout root and the single
 * DorsalinWebView with id content_html. inflate builds R.layout.in_app_message_webview and hands
 * the root to bind. bind throws a NullPointerException naming content_html if that view is not
 * found.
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

public final class InAppMessageWebviewBinding implements BoundsBitmapMapper {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DorsalinWebView contentHtml;

  private InAppMessageWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull DorsalinWebView contentHtml) {
    this.rootView = rootView;
    this.contentHtml = contentHtml;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppMessageWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppMessageWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; with false, the root is returned detached.
    View root = inflater.inflate(R.layout.in_app_message_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppMessageWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_html;
      DorsalinWebView contentHtml = ViewFinder.findChildViewById(id, rootView);
      if (contentHtml == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new InAppMessageWebviewBinding((RelativeLayout) rootView, contentHtml);
    }
    // With only one lookup, id here is always R.id.content_html.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
