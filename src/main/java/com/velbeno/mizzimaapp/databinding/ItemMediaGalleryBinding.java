/*
 * Wraps an item_media_gallery layout whose RelativeLayout root holds a MaterialCheckBox and an
 * ImageView. Both inflate overloads end in bind, which finds the two children by ID and reuses the
 * root itself as rlImage, so rlImage and getRoot return the same object. A missing child makes
 * bind throw a NullPointerException naming its ID.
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
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ItemMediaGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox btnCheck;

  @NonNull
  public final ImageView ivPhoto;

  /**
   * Same object as rootView; bind passes the root for both constructor arguments.
   */
  @NonNull
  public final RelativeLayout rlImage;

  private ItemMediaGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox btnCheck, @NonNull ImageView ivPhoto,
      @NonNull RelativeLayout rlImage) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.ivPhoto = ivPhoto;
    this.rlImage = rlImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the RelativeLayout root; addView attaches it only on request and
    // fails on a null parent.
    View root = inflater.inflate(R.layout.item_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_check;
      MaterialCheckBox btnCheck = (MaterialCheckBox) rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = (ImageView) rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      // No lookup is needed because the root is the RelativeLayout; this cast and the one below
      // fail with ClassCastException if the root has another type, and id is not updated since
      // nothing can be missing here.
      RelativeLayout rlImage = (RelativeLayout) rootView;

      return new ItemMediaGalleryBinding((RelativeLayout) rootView, btnCheck, ivPhoto, rlImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
