/*
 * Binds the layout_empty_favourites_holder layout: its ConstraintLayout root, exposed again as
 * emptyFavouriteHolder, plus an ImageView and a TextView. inflate builds the tree and calls bind,
 * which takes the root by cast and then looks up iv_favourite and tv_title in order. The instance
 * is built only when both exist; otherwise a NullPointerException names the first missing id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class LayoutEmptyFavouritesHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, filled by a cast in bind, so it needs no id and cannot be
   * missing.
   */
  @NonNull
  public final ConstraintLayout emptyFavouriteHolder;

  @NonNull
  public final ImageView ivFavourite;

  @NonNull
  public final TextView tvTitle;

  private LayoutEmptyFavouritesHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyFavouriteHolder, @NonNull ImageView ivFavourite,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyFavouriteHolder = emptyFavouriteHolder;
    this.ivFavourite = ivFavourite;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyFavouritesHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyFavouritesHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root. With attachToParent true, addView
    // is called on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.layout_empty_favourites_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyFavouritesHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root of another type throws ClassCastException here, before either child lookup.
      ConstraintLayout emptyFavouriteHolder = (ConstraintLayout) rootView;

      id = R.id.iv_favourite;
      ImageView ivFavourite = rootView.findViewById(id);
      if (ivFavourite == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutEmptyFavouritesHolderBinding((ConstraintLayout) rootView,
          emptyFavouriteHolder, ivFavourite, tvTitle);
    }
    // If iv_favourite is missing, id still holds R.id.iv_favourite and tv_title is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
