/*
 * Binds the video player screen, a FrameLayout that holds an ExoPlayer PlayerView and a progress
 * spinner. Both inflate overloads inflate the layout and call bind. bind takes the root itself as
 * the content frame and then checks the two remaining views by id. The binding is returned only
 * when both are present.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ActivityNewsfeedVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind uses the root itself for this field.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final PlayerView videoView;

  private ActivityNewsfeedVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ProgressBar progressCircular,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.progressCircular = progressCircular;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsfeedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsfeedVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root pick up the parent's layout params. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_newsfeed_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsfeedVideoPlayerBinding bind(@NonNull View rootView) {
    // The first required view that cannot be found is reported by its resource name.
    int id;
    missingId: {
      // The root view itself is the content frame.
      FrameLayout flContent = (FrameLayout) rootView;

      // flContent needs no lookup, so only progress_circular and video_view can be reported
      // missing. A root that is not a FrameLayout has already failed with ClassCastException on
      // the line above.
      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // rootView and flContent are passed as the same FrameLayout, so getRoot and flContent both
      // return that one view.
      return new ActivityNewsfeedVideoPlayerBinding((FrameLayout) rootView, flContent,
          progressCircular, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
