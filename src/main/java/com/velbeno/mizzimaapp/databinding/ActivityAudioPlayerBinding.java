/*
 * Gives activity_audio_player's code typed, non-null handles to its eight views. Callers either
 * inflate the layout, which funnels into bind, or call bind on a root that is already inflated.
 * bind looks each view up once and the fields never change afterward, so getRoot and the view
 * fields can be read at any time. A layout edit that renames or removes any of these ids makes
 * bind throw at runtime instead of producing a binding with a missing field.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds direct references to the views of activity_audio_player.
 * bind throws when one of them is absent.
 */
public final class ActivityAudioPlayerBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is typed ConstraintLayout because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView ivThumbnail, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressCircular, @NonNull TextView tvDuration,
      @NonNull TextView tvEpisode, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivThumbnail = ivThumbnail;
    this.playerView = playerView;
    this.progressCircular = progressCircular;
    this.tvDuration = tvDuration;
    this.tvEpisode = tvEpisode;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. Attaching is left to addView below, so
    // inflate returns the layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. Breaking out of this block therefore leaves the id of
    // the first missing view, which the code after the block names in the exception.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = rootView.findViewById(id);
      if (tvEpisode == null) {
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityAudioPlayerBinding((ConstraintLayout) rootView, btnClose, ivThumbnail,
          playerView, progressCircular, tvDuration, tvEpisode, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
