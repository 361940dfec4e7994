/*
 * Binds item_untitiled_portrait_video to a thumbnail and a free/paid text under a ConstraintLayout
 * root. inflate hands the inflated tree to bind, which resolves both children once, in that order,
 * and throws naming the first absent id. Otherwise it returns a holder whose fields never change.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemUntitiledPortraitVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TextView tvFreePaid;

  /**
   * Only bind calls this, after both lookups have succeeded, so neither field is null.
   */
  private ItemUntitiledPortraitVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivThumbnail, @NonNull TextView tvFreePaid) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvFreePaid = tvFreePaid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUntitiledPortraitVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUntitiledPortraitVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False leaves attaching to the code below, while parent still shapes the layout params. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_untitiled_portrait_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUntitiledPortraitVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      // Assignment casts the found view to ShapeableImageView, so another type under iv_thumbnail
      // throws ClassCastException.
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_free_paid;
      TextView tvFreePaid = rootView.findViewById(id);
      if (tvFreePaid == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ItemUntitiledPortraitVideoBinding((ConstraintLayout) rootView, ivThumbnail,
          tvFreePaid);
    }
    // If both views are absent, iv_thumbnail is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
