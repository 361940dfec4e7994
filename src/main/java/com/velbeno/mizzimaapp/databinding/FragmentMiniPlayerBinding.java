/*
 * Gives typed access to the compact player controls in fragment_mini_player: previous, next,
 * play/pause and close image views, a thumbnail, a title and a progress bar. The FrameLayout root
 * comes either from inflate or from a view the caller already has. bind checks all seven ids in a
 * fixed order and builds the instance only when each one is present; otherwise it throws a
 * NullPointerException naming the first missing id. The private constructor sets every field once,
 * so the references never change after binding.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView actionNext;

  @NonNull
  public final AppCompatImageView actionPrevious;

  /**
   * Typed as ShapeableImageView, so the layout must declare iv_thumbnail with that class or a
   * subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final AppCompatImageView miniPlayerCloseButton;

  @NonNull
  public final AppCompatImageView miniPlayerPlayPauseButton;

  @NonNull
  public final MaterialTextView miniPlayerTitle;

  @NonNull
  public final ProgressBar progressBarMiniPlayer;

  /**
   * Reached only through bind, which has already checked every argument against null.
   */
  private FragmentMiniPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView actionNext, @NonNull AppCompatImageView actionPrevious,
      @NonNull ShapeableImageView ivThumbnail,
      @NonNull AppCompatImageView miniPlayerCloseButton,
      @NonNull AppCompatImageView miniPlayerPlayPauseButton,
      @NonNull MaterialTextView miniPlayerTitle, @NonNull ProgressBar progressBarMiniPlayer) {
    this.rootView = rootView;
    this.actionNext = actionNext;
    this.actionPrevious = actionPrevious;
    this.ivThumbnail = ivThumbnail;
    this.miniPlayerCloseButton = miniPlayerCloseButton;
    this.miniPlayerPlayPauseButton = miniPlayerPlayPauseButton;
    this.miniPlayerTitle = miniPlayerTitle;
    this.progressBarMiniPlayer = progressBarMiniPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params. Attachment is done by addView below, so
    // bind receives the layout's FrameLayout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_mini_player, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMiniPlayerBinding bind(@NonNull View rootView) {
    // Holds the most recently requested id, so the error path after the block can name the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.actionNext;
      // Each lookup's result is cast to the declared type on assignment, so a view of an unrelated
      // class throws ClassCastException rather than reaching the null check.
      AppCompatImageView actionNext = rootView.findViewById(id);
      if (actionNext == null) {
        break missingId;
      }

      id = R.id.actionPrevious;
      AppCompatImageView actionPrevious = rootView.findViewById(id);
      if (actionPrevious == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.miniPlayerCloseButton;
      AppCompatImageView miniPlayerCloseButton = rootView.findViewById(id);
      if (miniPlayerCloseButton == null) {
        break missingId;
      }

      id = R.id.miniPlayerPlayPauseButton;
      AppCompatImageView miniPlayerPlayPauseButton = rootView.findViewById(id);
      if (miniPlayerPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.miniPlayerTitle;
      MaterialTextView miniPlayerTitle = rootView.findViewById(id);
      if (miniPlayerTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar_mini_player;
      ProgressBar progressBarMiniPlayer = rootView.findViewById(id);
      if (progressBarMiniPlayer == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. rootView must be a FrameLayout for
      // the cast to succeed.
      return new FragmentMiniPlayerBinding((FrameLayout) rootView, actionNext, actionPrevious,
          ivThumbnail, miniPlayerCloseButton, miniPlayerPlayPauseButton, miniPlayerTitle,
          progressBarMiniPlayer);
    }
    // Example: if the layout lacks progress_bar_mini_player, the six earlier lookups succeed, the
    // break leaves id at R.id.progress_bar_mini_player, and the message ends in
    // id/progress_bar_mini_player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
