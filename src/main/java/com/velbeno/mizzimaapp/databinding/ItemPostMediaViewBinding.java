/*
 * Gives typed access to the root container, four image views and one text view of a post media
 * cell from the item_post_media_view layout. inflate creates the cell and passes it to bind, which
 * resolves the five children by ID in a fixed order and throws naming the first one missing, so no
 * field of a returned instance is null.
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

public final class ItemPostMediaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same ConstraintLayout object as rootView; both this field and getRoot return the
   * cell's root.
   */
  @NonNull
  public final ConstraintLayout flHolder;

  @NonNull
  public final ImageView ivPhotoThumbnail;

  @NonNull
  public final ImageView ivPhotoThumbnailExpanded;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVideoThumbnail;

  @NonNull
  public final TextView tvUnavailableVideo;

  private ItemPostMediaViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flHolder, @NonNull ImageView ivPhotoThumbnail,
      @NonNull ImageView ivPhotoThumbnailExpanded, @NonNull ImageView ivPlay,
      @NonNull ImageView ivVideoThumbnail, @NonNull TextView tvUnavailableVideo) {
    this.rootView = rootView;
    this.flHolder = flHolder;
    this.ivPhotoThumbnail = ivPhotoThumbnail;
    this.ivPhotoThumbnailExpanded = ivPhotoThumbnailExpanded;
    this.ivPlay = ivPlay;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.tvUnavailableVideo = tvUnavailableVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached in the inflater so that the cell is what reaches bind; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_post_media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostMediaViewBinding bind(@NonNull View rootView) {
    // id needs no initial value because each break below follows an assignment to it, which Java's
    // definite-assignment rule checks before id is read after the block.
    int id;
    missingId: {
      // Taken from the root by cast rather than looked up, so a root that is not a
      // ConstraintLayout throws ClassCastException before any child is searched.
      ConstraintLayout flHolder = (ConstraintLayout) rootView;

      id = R.id.iv_photo_thumbnail;
      ImageView ivPhotoThumbnail = rootView.findViewById(id);
      if (ivPhotoThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_photo_thumbnail_expanded;
      ImageView ivPhotoThumbnailExpanded = rootView.findViewById(id);
      if (ivPhotoThumbnailExpanded == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_thumbnail;
      ImageView ivVideoThumbnail = rootView.findViewById(id);
      if (ivVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_unavailable_video;
      TextView tvUnavailableVideo = rootView.findViewById(id);
      if (tvUnavailableVideo == null) {
        break missingId;
      }

      return new ItemPostMediaViewBinding((ConstraintLayout) rootView, flHolder, ivPhotoThumbnail,
          ivPhotoThumbnailExpanded, ivPlay, ivVideoThumbnail, tvUnavailableVideo);
    }
    // Example: with iv_play absent, id equals R.id.iv_play at the break, so the message ends in
    // id/iv_play even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
