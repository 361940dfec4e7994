/*
 * Binds the playback_control_live_tv layout: fullscreen and play/pause buttons, a linear control
 * row, and the RelativeLayout root exposed a second time as rlControls. Both inflate overloads end
 * in bind. bind requires btn_fullscreen, btn_play_pause and ll_controls in that order, then casts
 * the root and constructs the binding. The first missing id ends in a NullPointerException naming
 * it.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class PlaybackControlLiveTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final LinearLayout llControls;

  /**
   * Not found by id; bind assigns the root to it, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlControls;

  private PlaybackControlLiveTvBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnFullscreen, @NonNull ImageButton btnPlayPause,
      @NonNull LinearLayout llControls, @NonNull RelativeLayout rlControls) {
    this.rootView = rootView;
    this.btnFullscreen = btnFullscreen;
    this.btnPlayPause = btnPlayPause;
    this.llControls = llControls;
    this.rlControls = rlControls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackControlLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackControlLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added through addView only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.playback_control_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackControlLiveTvBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Three lookups precede the cast. For example, a layout that has btn_fullscreen but lacks
    // btn_play_pause and ll_controls reports btn_play_pause.
    missingId: {
      id = R.id.btn_fullscreen;
      ImageButton btnFullscreen = rootView.findViewById(id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageButton btnPlayPause = rootView.findViewById(id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.ll_controls;
      LinearLayout llControls = rootView.findViewById(id);
      if (llControls == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass. A non-RelativeLayout root then throws
      // ClassCastException rather than the named NullPointerException.
      RelativeLayout rlControls = (RelativeLayout) rootView;

      return new PlaybackControlLiveTvBinding((RelativeLayout) rootView, btnFullscreen, btnPlayPause,
          llControls, rlControls);
    }
    // Only the break path reaches here, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
