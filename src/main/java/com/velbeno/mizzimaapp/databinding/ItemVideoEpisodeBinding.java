/*
 * Binds the item_video_episode layout: a ConstraintLayout root holding an ImageButton, a plain
 * View, a ShapeableImageView and three TextViews. inflate builds the tree and defers to bind,
 * which looks up the six children by id one after another and constructs the instance only once
 * all are found. The first absent id stops the search and is reported in a NullPointerException,
 * and later ids are not checked.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemVideoEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final View helperPoint;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFreePaid;

  @NonNull
  public final TextView tvTitle;

  private ItemVideoEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDownload, @NonNull View helperPoint,
      @NonNull ShapeableImageView ivThumbnail, @NonNull TextView tvDuration,
      @NonNull TextView tvFreePaid, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.helperPoint = helperPoint;
    this.ivThumbnail = ivThumbnail;
    this.tvDuration = tvDuration;
    this.tvFreePaid = tvFreePaid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, is returned because attachToRoot is false. addView afterwards
    // attaches it only when asked, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_video_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoEpisodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order sets which id is reported: if btn_download and tv_title are both absent,
      // only btn_download appears in the message.
      id = R.id.btn_download;
      ImageButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.helper_point;
      View helperPoint = rootView.findViewById(id);
      if (helperPoint == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      // findViewById casts its result to the variable type, so a view with id iv_thumbnail that is
      // not a ShapeableImageView throws ClassCastException rather than taking the missing-id path.
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_free_paid;
      TextView tvFreePaid = rootView.findViewById(id);
      if (tvFreePaid == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemVideoEpisodeBinding((ConstraintLayout) rootView, btnDownload, helperPoint,
          ivThumbnail, tvDuration, tvFreePaid, tvTitle);
    }
    // getResourceName resolves the int id left by the last assignment, giving text such as
    // id/tv_duration for the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
