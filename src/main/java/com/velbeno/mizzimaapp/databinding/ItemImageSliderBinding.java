/*
 * Wraps an item_image_slider layout, a ConstraintLayout holding one ShapeableImageView, and gives
 * callers typed access to that image. Both inflate overloads route through bind, which finds the
 * image by ID and throws a NullPointerException naming the ID if it is missing, so no binding with
 * a null field is built.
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

public final class ItemImageSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivHeader;

  private ItemImageSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivHeader) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root, not the parent;
    // attaching is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSliderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_header;
      ShapeableImageView ivHeader = (ShapeableImageView) rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      return new ItemImageSliderBinding((ConstraintLayout) rootView, ivHeader);
    }
    // Reached only after the break; id still holds R.id.iv_header, and getResourceName turns it
    // into a name of the form package:id/iv_header for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
