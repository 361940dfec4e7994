/*
 * Gives typed access to the views of the playback_control_reaction layout, whose ConstraintLayout
 * root is also exposed as rlControls, and to a nested LayoutPostReactionOverlayBinding. Both
 * inflate overloads inflate the layout detached and hand the root to bind, which can also be
 * called on a view inflated elsewhere. bind checks sixteen ids in the same order as the fields and
 * wraps the view found under layout_reaction in the nested binding. It constructs the object only
 * when every lookup succeeds; otherwise it throws a NullPointerException naming the first id it
 * could not find.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class PlaybackControlReactionBinding implements ViewBinding {
  /**
   * The same object as rlControls; both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgOpaque;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ImageButton btnQuality;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * A plain View, so the lookup accepts any widget under exo_progress_placeholder; callers must
   * cast it if they need a subclass.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final FrameLayout flFullscreenButton;

  @NonNull
  public final FrameLayout flQualityButton;

  /**
   * Holds a binding rather than a view, so the overlay's children are reached through that
   * object's fields. It is built by passing the view with id layout_reaction to
   * LayoutPostReactionOverlayBinding.bind.
   */
  @NonNull
  public final LayoutPostReactionOverlayBinding layoutReaction;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final LinearLayout llTrack;

  /**
   * Not looked up by id; it is the root view itself, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rlControls;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all seventeen view arguments already
   * null-checked.
   */
  private PlaybackControlReactionBinding(@NonNull ConstraintLayout rootView, @NonNull View bgOpaque,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnFullscreen,
      @NonNull ImageButton btnQuality, @NonNull ImageButton exoNext, @NonNull ImageButton exoPause,
      @NonNull ImageButton exoPlay, @NonNull ImageButton exoPrev,
      @NonNull View exoProgressPlaceholder, @NonNull FrameLayout flFullscreenButton,
      @NonNull FrameLayout flQualityButton,
      @NonNull LayoutPostReactionOverlayBinding layoutReaction, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llTrack, @NonNull ConstraintLayout rlControls,
      @NonNull TextView tvRemaining, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgOpaque = bgOpaque;
    this.btnClose = btnClose;
    this.btnFullscreen = btnFullscreen;
    this.btnQuality = btnQuality;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPrev = exoPrev;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.flFullscreenButton = flFullscreenButton;
    this.flQualityButton = flQualityButton;
    this.layoutReaction = layoutReaction;
    this.llControls = llControls;
    this.llTrack = llTrack;
    this.rlControls = rlControls;
    this.tvRemaining = tvRemaining;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackControlReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackControlReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is this layout's root and not parent.
    // parent still lets the root's XML layout attributes become LayoutParams.
    View root = inflater.inflate(R.layout.playback_control_reaction, parent, false);
    // Attaching is done by hand. Passing true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackControlReactionBinding bind(@NonNull View rootView) {
    // Reassigned before every findViewById, so when a break leaves the block, id still names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.bg_opaque;
      View bgOpaque = rootView.findViewById(id);
      if (bgOpaque == null) {
        break missingId;
      }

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

      id = R.id.exo_next;
      ImageButton exoNext = rootView.findViewById(id);
      if (exoNext == null) {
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

      id = R.id.exo_prev;
      ImageButton exoPrev = rootView.findViewById(id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = rootView.findViewById(id);
      if (exoProgressPlaceholder == null) {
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

      id = R.id.layout_reaction;
      // Fetched as a plain View because only its presence is checked here; typed access comes from
      // the nested binding built next.
      View layoutReaction = rootView.findViewById(id);
      if (layoutReaction == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null. Its result
      // is stored as layoutReaction.
      LayoutPostReactionOverlayBinding layoutReactionBinding = LayoutPostReactionOverlayBinding.bind(layoutReaction);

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

      // This cast runs before the tv_remaining and tv_title lookups. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, even if either of those ids
      // is also missing.
      ConstraintLayout rlControls = (ConstraintLayout) rootView;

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

      return new PlaybackControlReactionBinding((ConstraintLayout) rootView, bgOpaque, btnClose,
          btnFullscreen, btnQuality, exoNext, exoPause, exoPlay, exoPrev, exoProgressPlaceholder,
          flFullscreenButton, flQualityButton, layoutReactionBinding, llControls, llTrack,
          rlControls, tvRemaining, tvTitle);
    }
    // Reached only through a break. getResourceName turns the integer in id into a name such as
    // com.velbeno.mizzimaapp:id/tv_title, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
