/*
 * Binds a layout whose root is a Button and exposes that Button both through getRoot and through
 * the messageInboxButton field. inflate builds R.layout.message_inbox_button, attaches it when
 * asked, and passes the root to bind.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorsalin.sdk.R;

import bindings.BoundsBitmapMapper;

public final class MessageInboxButtonBinding implements BoundsBitmapMapper {
  @NonNull
  private final Button rootView;

  /**
   * Refers to the same Button object as the root, because bind passes the one view for both.
   */
  @NonNull
  public final Button messageInboxButton;

  private MessageInboxButtonBinding(@NonNull Button rootView,
      @NonNull Button messageInboxButton) {
    this.rootView = rootView;
    this.messageInboxButton = messageInboxButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInboxButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInboxButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_inbox_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInboxButtonBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly, since no id lookup runs that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both arguments are the same cast view, so changes made through either field affect one
    // Button; a root that is not a Button throws ClassCastException.
    return new MessageInboxButtonBinding((Button) rootView, (Button) rootView);
  }
}
