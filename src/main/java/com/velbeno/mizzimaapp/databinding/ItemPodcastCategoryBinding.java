/*
 * Binds item_podcast_category, a ConstraintLayout with a thumbnail ImageView and a hint TextView.
 * inflate loads the layout without attaching, adds it to parent if asked, and passes the root to
 * bind. bind locates both views and returns a binding that holds them, so later access costs no
 * lookup.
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

/**
 * Holds direct references to the views of item_podcast_category.
 * bind throws when one of them is absent.
 */
public final class ItemPodcastCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvHint;

  private ItemPodcastCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false still lets it produce the root's layout params, and
    // addView then attaches if asked.
    View root = inflater.inflate(R.layout.item_podcast_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_thumbnail is checked before tv_hint, so when both are missing the error names
      // iv_thumbnail.
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      return new ItemPodcastCategoryBinding((ConstraintLayout) rootView, ivThumbnail, tvHint);
    }
    // Reaching here means a lookup failed, and id is the one that was last tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
