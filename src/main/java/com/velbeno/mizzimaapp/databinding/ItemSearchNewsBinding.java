/*
 * Binds item_search_news, exposing only the thumbnail image beneath a ConstraintLayout root.
 * inflate goes through bind, which requires iv_thumbnail and throws with its resource name if it
 * is absent.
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

public final class ItemSearchNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  private ItemSearchNewsBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSearchNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params, and attaching follows. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_search_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchNewsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      // The result of findViewById is converted to ShapeableImageView on assignment, so a view
      // with this id but of another type throws ClassCastException rather than reaching the null
      // check.
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout.
      return new ItemSearchNewsBinding((ConstraintLayout) rootView, ivThumbnail);
    }
    // There is only one lookup, so the name resolved here is always that of iv_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
