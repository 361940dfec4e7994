/*
 * Binds the playback_control_full layout to typed fields for its buttons, frame and linear
 * containers, a progress placeholder and two text views. The inflate overloads build the tree and
 * hand it to bind. bind looks up fourteen ids under the root in a fixed order. It also assigns the
 * root itself as rlControls partway through. The binding exists only if every lookup succeeds and
 * the root is a RelativeLayout, so callers can use any field without null checks. Otherwise bind
 * throws, naming the first missing id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class PlaybackControlFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ImageButton btnQuality;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  /**
   * Typed as plain View, so any view class carrying exo_progress_placeholder satisfies bind.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoRew;

  /**
   * flFullscreenButton and flQualityButton are separate required ids from btnFullscreen and
   * btnQuality. bind needs all four.
   */
  @NonNull
  public final FrameLayout flFullscreenButton;

  @NonNull
  public final FrameLayout flQualityButton;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final LinearLayout llTrack;

  /**
   * Not looked up by id; bind sets it to the root. rlControls and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlControls;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvTitle;

  private PlaybackControlFullBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnFullscreen,
      @NonNull ImageButton btnQuality, @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay, @NonNull View exoProgressPlaceholder,
      @NonNull ImageButton exoRew, @NonNull FrameLayout flFullscreenButton,
      @NonNull FrameLayout flQualityButton, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llTrack, @NonNull RelativeLayout rlControls,
      @NonNull TextView tvRemaining, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFullscreen = btnFullscreen;
    this.btnQuality = btnQuality;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoRew = exoRew;
    this.flFullscreenButton = flFullscreenButton;
    this.flQualityButton = flQualityButton;
    this.llControls = llControls;
    this.llTrack = llTrack;
    this.rlControls = rlControls;
    this.tvRemaining = tvRemaining;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackControlFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must add the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackControlFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.playback_control_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackControlFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks stop at the first null in this order. If btn_quality and tv_title are both missing,
    // only btn_quality is reported. Typed locals make a view of the wrong class fail with
    // ClassCastException.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_fullscreen;
      ImageButton btnFullscreen = rootView.findViewById(id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_quality;
      ImageButton btnQuality = rootView.findViewById(id);
      if (btnQuality == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = rootView.findViewById(id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = rootView.findViewById(id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = rootView.findViewById(id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.fl_fullscreen_button;
      FrameLayout flFullscreenButton = rootView.findViewById(id);
      if (flFullscreenButton == null) {
        break missingId;
      }

      id = R.id.fl_quality_button;
      FrameLayout flQualityButton = rootView.findViewById(id);
      if (flQualityButton == null) {
        break missingId;
      }

      id = R.id.ll_controls;
      LinearLayout llControls = rootView.findViewById(id);
      if (llControls == null) {
        break missingId;
      }

      id = R.id.ll_track;
      LinearLayout llTrack = rootView.findViewById(id);
      if (llTrack == null) {
        break missingId;
      }

      // The root is cast here, after the twelve lookups before it succeed. A root that is not a
      // RelativeLayout throws ClassCastException before tv_remaining and tv_title are checked.
      RelativeLayout rlControls = (RelativeLayout) rootView;

      // These last two lookups still run after the cast. A missing tv_remaining is reported only
      // for a RelativeLayout root.
      id = R.id.tv_remaining;
      TextView tvRemaining = rootView.findViewById(id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView and rlControls are passed as the same
      // view.
      return new PlaybackControlFullBinding((RelativeLayout) rootView, btnClose, btnFullscreen,
          btnQuality, exoFfwd, exoPause, exoPlay, exoProgressPlaceholder, exoRew,
          flFullscreenButton, flQualityButton, llControls, llTrack, rlControls, tvRemaining,
          tvTitle);
    }
    // Reached only through break. getResourceName gives the readable id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
