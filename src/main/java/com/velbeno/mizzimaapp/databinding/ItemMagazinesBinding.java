/*
 * Wraps an item_magazines layout, a ConstraintLayout holding a magazine thumbnail and a text view,
 * and gives callers typed access to both. Both inflate overloads route through bind, which
 * resolves the two children by ID and either builds the binding or throws a NullPointerException
 * naming the first missing ID.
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

public final class ItemMagazinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivMagazineThumbnail;

  @NonNull
  public final TextView textHolder;

  private ItemMagazinesBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMagazinesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMagazinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_magazines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMagazinesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search so the error path can name the view that was not found; a
      // view of the wrong class fails at the cast with ClassCastException instead.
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

      return new ItemMagazinesBinding((ConstraintLayout) rootView, ivMagazineThumbnail,
          textHolder);
    }
    // Example: if text_holder is missing, id holds R.id.text_holder and the message ends with a
    // name of the form package:id/text_holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
