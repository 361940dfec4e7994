/*
 * Binds item_search_video to a helper point, a thumbnail and a title beneath a ConstraintLayout
 * root. inflate hands the tree to bind, which resolves the three children in order and throws at
 * the first absent one, naming its id.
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

public final class ItemSearchVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so the helper_point lookup accepts any view type.
   */
  @NonNull
  public final View helperPoint;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind once each of the three children has been found.
   */
  private ItemSearchVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View helperPoint,
      @NonNull ShapeableImageView ivThumbnail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.helperPoint = helperPoint;
    this.ivThumbnail = ivThumbnail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params, and addView attaches afterwards, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.helper_point;
      View helperPoint = rootView.findViewById(id);
      if (helperPoint == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      // Assignment casts the found view to ShapeableImageView, so a mismatched type throws
      // ClassCastException instead of reaching the null check.
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout.
      return new ItemSearchVideoBinding((ConstraintLayout) rootView, helperPoint, ivThumbnail,
          tvTitle);
    }
    // With both iv_thumbnail and tv_title absent, iv_thumbnail is reported because it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
