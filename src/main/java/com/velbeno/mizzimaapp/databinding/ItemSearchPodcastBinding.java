/*
 * Binds item_search_podcast to its helper point, thumbnail, podcast count text and title under a
 * ConstraintLayout root. inflate delegates to bind, which resolves the four children in that
 * order, stops at the first absent one, and otherwise returns a holder whose fields are fixed.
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

public final class ItemSearchPodcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view with the helper_point id is accepted.
   */
  @NonNull
  public final View helperPoint;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TextView tvPodcastCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private ItemSearchPodcastBinding(@NonNull ConstraintLayout rootView, @NonNull View helperPoint,
      @NonNull ShapeableImageView ivThumbnail, @NonNull TextView tvPodcastCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.helperPoint = helperPoint;
    this.ivThumbnail = ivThumbnail;
    this.tvPodcastCount = tvPodcastCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout params only, and attaching happens next. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_search_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPodcastBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.helper_point;
      View helperPoint = rootView.findViewById(id);
      if (helperPoint == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      // Assigning to ShapeableImageView casts the found view, so a view of another type under
      // iv_thumbnail throws ClassCastException.
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_podcast_count;
      TextView tvPodcastCount = rootView.findViewById(id);
      if (tvPodcastCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and any other root type throws ClassCastException.
      return new ItemSearchPodcastBinding((ConstraintLayout) rootView, helperPoint, ivThumbnail,
          tvPodcastCount, tvTitle);
    }
    // id holds the first failed lookup. With both helper_point and tv_title absent, helper_point
    // is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
