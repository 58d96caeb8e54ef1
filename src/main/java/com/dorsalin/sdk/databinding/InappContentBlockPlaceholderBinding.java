/*
 * Binds a layout inflated directly into a supplied parent, exposing the parent as the root plus a
 * CardView and a DorsalinWebView found by id. inflate attaches
 * R.layout.inapp_content_block_placeholder to parent and then binds parent. bind checks
 * content_block_placeholder first and content_block_webview second, and throws a
 * NullPointerException naming the first one not found.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dorsalin.sdk.R;
import com.dorsalin.sdk.view.DorsalinWebView;

import viewutils.ViewFinder;

import bindings.BoundsBitmapMapper;

public final class InappContentBlockPlaceholderBinding implements BoundsBitmapMapper {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView contentBlockPlaceholder;

  @NonNull
  public final DorsalinWebView contentBlockWebview;

  private InappContentBlockPlaceholderBinding(@NonNull View rootView,
      @NonNull CardView contentBlockPlaceholder, @NonNull DorsalinWebView contentBlockWebview) {
    this.rootView = rootView;
    this.contentBlockPlaceholder = contentBlockPlaceholder;
    this.contentBlockWebview = contentBlockWebview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InappContentBlockPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull does not stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent as part of inflation, so each call adds the layout's content to parent
    // again.
    inflater.inflate(R.layout.inapp_content_block_placeholder, parent);
    return bind(parent);
  }

  @NonNull
  public static InappContentBlockPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the card is present but the web view is not, the break leaves id at
    // R.id.content_block_webview, and the message names that id.
    missingId: {
      id = R.id.content_block_placeholder;
      CardView contentBlockPlaceholder = ViewFinder.findChildViewById(id, rootView);
      if (contentBlockPlaceholder == null) {
        break missingId;
      }

      id = R.id.content_block_webview;
      DorsalinWebView contentBlockWebview = ViewFinder.findChildViewById(id, rootView);
      if (contentBlockWebview == null) {
        break missingId;
      }

      // rootView is stored uncast; when bind is called from inflate, it is the parent passed
      // there.
      return new InappContentBlockPlaceholderBinding(rootView, contentBlockPlaceholder, contentBlockWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
