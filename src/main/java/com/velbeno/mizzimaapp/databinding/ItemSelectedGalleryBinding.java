/*
 * Binds item_selected_gallery to a photo, a play icon and a remove icon, plus a RelativeLayout
 * root that also serves as the rlImage field. inflate delegates to bind, which resolves the three
 * icons in order and throws at the first absent one.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemSelectedGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivPhoto;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final RelativeLayout rlImage;

  /**
   * Only bind calls this. rootView and rlImage are passed the same object.
   */
  private ItemSelectedGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivPhoto, @NonNull ImageView ivPlay, @NonNull ImageView ivRemove,
      @NonNull RelativeLayout rlImage) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivPlay = ivPlay;
    this.ivRemove = ivRemove;
    this.rlImage = rlImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params, and attaching follows. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_selected_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedGalleryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_photo;
      // Assigning to ShapeableImageView casts the result, so a differently typed view with this id
      // throws ClassCastException.
      ShapeableImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = rootView.findViewById(id);
      if (ivRemove == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so rlImage and getRoot return the same view, and a
      // non-RelativeLayout root throws here.
      RelativeLayout rlImage = (RelativeLayout) rootView;

      // The second cast of the root cannot fail, because the cast just above has already checked
      // the same object.
      return new ItemSelectedGalleryBinding((RelativeLayout) rootView, ivPhoto, ivPlay, ivRemove,
          rlImage);
    }
    // id holds the first failed lookup. With iv_play and iv_remove both absent, iv_play is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
