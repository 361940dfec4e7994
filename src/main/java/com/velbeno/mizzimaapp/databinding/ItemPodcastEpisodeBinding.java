/*
 * Gives typed access to the views of one podcast episode row built from the item_podcast_episode
 * layout. Callers get an instance through inflate, which creates the row and may add it to a
 * parent, or through bind, which wraps a row that already exists; both routes end in bind. bind
 * looks up each required child by ID in a fixed order and throws on the first one it cannot find,
 * so a returned instance always has every field set. The references are final and point into the
 * view tree under getRoot.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPodcastEpisodeBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, which is typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ShapeableImageView ivDot;

  @NonNull
  public final LinearLayout llMeta;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemPodcastEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDownload, @NonNull ShapeableImageView ivDot,
      @NonNull LinearLayout llMeta, @NonNull TextView tvDate, @NonNull TextView tvDetails,
      @NonNull TextView tvDuration, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.ivDot = ivDot;
    this.llMeta = llMeta;
    this.tvDate = tvDate;
    this.tvDetails = tvDetails;
    this.tvDuration = tvDuration;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params for the root
    // from the parent without adding it; attaching here would make inflate return the parent
    // instead of the row.
    View root = inflater.inflate(R.layout.item_podcast_episode, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this labeled block with id still naming the missing view;
    // only when all eight lookups succeed is the constructor reached.
    missingId: {
      id = R.id.btn_download;
      ImageButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ShapeableImageView ivDot = rootView.findViewById(id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ll_meta;
      LinearLayout llMeta = rootView.findViewById(id);
      if (llMeta == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = rootView.findViewById(id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ItemPodcastEpisodeBinding((ConstraintLayout) rootView, btnDownload, ivDot, llMeta,
          tvDate, tvDetails, tvDuration, tvSubtitle, tvTitle);
    }
    // Example: if only tv_date is absent, id was last set to R.id.tv_date, so the message ends in
    // id/tv_date; with several absent, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
