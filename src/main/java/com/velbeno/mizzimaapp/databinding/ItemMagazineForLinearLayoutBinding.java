/*
 * Wraps an item_magazine_for_linear_layout layout, a ConstraintLayout holding a magazine thumbnail
 * and a text view, and gives callers typed access to both. The inflate overloads end in bind,
 * which finds the two children by ID in order and builds the binding only when both exist. Its
 * fields and lookup order match ItemMagazinesBinding; only the inflated layout resource differs.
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

public final class ItemMagazineForLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivMagazineThumbnail;

  @NonNull
  public final TextView textHolder;

  private ItemMagazineForLinearLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivMagazineThumbnail, @NonNull TextView textHolder) {
    this.rootView = rootView;
    this.ivMagazineThumbnail = ivMagazineThumbnail;
    this.textHolder = textHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMagazineForLinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMagazineForLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached so the layout root comes back; addView attaches it afterwards and
    // throws if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.item_magazine_for_linear_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMagazineForLinearLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The thumbnail is searched first, so if both views are missing the error names
      // iv_magazine_thumbnail and text_holder is never looked up.
      id = R.id.iv_magazine_thumbnail;
      ShapeableImageView ivMagazineThumbnail = (ShapeableImageView) rootView.findViewById(id);
      if (ivMagazineThumbnail == null) {
        break missingId;
      }

      id = R.id.text_holder;
      TextView textHolder = (TextView) rootView.findViewById(id);
      if (textHolder == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ItemMagazineForLinearLayoutBinding((ConstraintLayout) rootView,
          ivMagazineThumbnail, textHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
