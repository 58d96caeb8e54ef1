/*
 * Binds a layout whose root is a LinearLayout that also serves as the container field, so no child
 * lookups are made. inflate builds R.layout.message_inbox_detail_fragment, attaches it when
 * requested, and passes the root to bind.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorsalin.sdk.R;

import bindings.BoundsBitmapMapper;

public final class MessageInboxDetailFragmentBinding implements BoundsBitmapMapper {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, so content added to container goes directly into the root layout.
   */
  @NonNull
  public final LinearLayout container;

  private MessageInboxDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInboxDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInboxDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_inbox_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInboxDetailFragmentBinding bind(@NonNull View rootView) {
    // Checked explicitly, because the @NonNull annotation does not reject null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Cast once and reused for both constructor arguments; a root of any other type throws
    // ClassCastException.
    LinearLayout rootView_ = (LinearLayout) rootView;

    return new MessageInboxDetailFragmentBinding(rootView_, rootView_);
  }
}
