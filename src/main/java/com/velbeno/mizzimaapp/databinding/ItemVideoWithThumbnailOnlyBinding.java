/*
 * Binds the item_video_with_thumbnail_only layout, whose only bound child is a ShapeableImageView
 * under a ConstraintLayout root. Both inflate overloads delegate to bind, which checks that single
 * child before constructing the instance and otherwise throws a NullPointerException naming its
 * id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemVideoWithThumbnailOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  private ItemVideoWithThumbnailOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivThumbnail) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoWithThumbnailOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoWithThumbnailOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which bind casts. Attaching
    // afterwards calls addView on parent, so parent is required in that case.
    View root = inflater.inflate(R.layout.item_video_with_thumbnail_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoWithThumbnailOnlyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      // findViewById also matches the root itself if it carries iv_thumbnail, and searches all
      // descendants below it.
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      return new ItemVideoWithThumbnailOnlyBinding((ConstraintLayout) rootView, ivThumbnail);
    }
    // Reached only when iv_thumbnail was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
