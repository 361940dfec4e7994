/*
 * Binds the layout_post_video_pager layout: a ConstraintLayout root with a RecyclerView for the
 * videos and an indicator text. inflate builds the tree and delegates to bind, and bind may also
 * be given a tree inflated elsewhere. bind requires rv_video and tv_indicator, checked in that
 * order, and throws naming the first one not found, so a returned instance holds no null views.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

/** Layout for recyclerview that will contain post's videos */
public final class LayoutPostVideoPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutVideoPager;

  /**
   * Found by R.id.rv_video; bind only locates it, and no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvIndicator;

  private LayoutPostVideoPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutVideoPager, @NonNull RecyclerView rvVideo,
      @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.layoutVideoPager = layoutVideoPager;
    this.rvVideo = rvVideo;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostVideoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostVideoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_post_video_pager, parent, false);
    if (attachToParent) {
      // Attach happens only when asked; the inflate call above passed false so the view is not
      // added to parent twice.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostVideoPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    ConstraintLayout layoutVideoPager = (ConstraintLayout) rootView;

    int id;
    // If rv_video is absent the break leaves id at R.id.rv_video, and tv_indicator is never looked
    // up.
    missingId: {
      id = R.id.rv_video;
      RecyclerView rvVideo = rootView.findViewById(R.id.rv_video);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = rootView.findViewById(R.id.tv_indicator);
      if (tvIndicator == null) {
        break missingId;
      }

      return new LayoutPostVideoPagerBinding((ConstraintLayout) rootView, layoutVideoPager, rvVideo,
          tvIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
