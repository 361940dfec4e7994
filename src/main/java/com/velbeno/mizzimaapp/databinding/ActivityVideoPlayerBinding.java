/*
 * Gives typed access to the views of the activity_video_player layout. Its root view is itself a
 * field, flContent, so bind looks up only the five views below the root. bind throws on the first
 * id it cannot find and otherwise builds the instance through the private constructor.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind casts the root and stores it under both names.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final PlayerView videoView;

  private ActivityVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull LinearLayout llLoading, @NonNull ProgressBar progressCircular,
      @NonNull TextView tvLoading, @NonNull TextView tvPercent, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.llLoading = llLoading;
    this.progressCircular = progressCircular;
    this.tvLoading = tvLoading;
    this.tvPercent = tvPercent;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to FrameLayout twice, once for flContent and once for the constructor, so a
   * root of any other type throws ClassCastException before any lookup runs.
   */
  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // The root view itself is the content frame.
    FrameLayout flContent = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // rootView and flContent receive the same object, so getRoot and flContent return one
      // FrameLayout.
      return new ActivityVideoPlayerBinding((FrameLayout) rootView, flContent, llLoading,
          progressCircular, tvLoading, tvPercent, videoView);
    }
    // id holds the failed lookup. For example, if tv_percent is missing, the message names
    // tv_percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
