/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, exposing that
 * parent as the root along with the ViewPager2 found by id content_block_carousel_pager. There is
 * no overload without a parent and no attach flag: inflate always attaches and then binds the
 * parent itself.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.dorsalin.sdk.R;

import viewutils.ViewFinder;

import bindings.BoundsBitmapMapper;

public final class InappContentBlockCarouselBinding implements BoundsBitmapMapper {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager2 contentBlockCarouselPager;

  private InappContentBlockCarouselBinding(@NonNull View rootView,
      @NonNull ViewPager2 contentBlockCarouselPager) {
    this.rootView = rootView;
    this.contentBlockCarouselPager = contentBlockCarouselPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InappContentBlockCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected explicitly
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which places the pager
    // among parent's descendants.
    inflater.inflate(R.layout.inapp_content_block_carousel, parent);
    // bind receives parent rather than the inflater's return value, so getRoot returns the
    // caller's ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static InappContentBlockCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_block_carousel_pager;
      ViewPager2 contentBlockCarouselPager = ViewFinder.findChildViewById(id, rootView);
      if (contentBlockCarouselPager == null) {
        break missingId;
      }

      // No cast is applied, so any View is accepted as the root.
      return new InappContentBlockCarouselBinding(rootView, contentBlockCarouselPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
