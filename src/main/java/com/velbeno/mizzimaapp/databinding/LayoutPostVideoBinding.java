/*
 * Binds the layout_post_video layout, a ConstraintLayout root holding a thumbnail ImageView.
 * inflate creates the tree and passes it to bind, which requires the iv_thumbnail child and
 * otherwise throws with its resource name.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

/** Layout for video type post */
public final class LayoutPostVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * The root ConstraintLayout again, reached by cast rather than lookup, so it equals rootView.
   */
  @NonNull
  public final ConstraintLayout layoutVideo;

  private LayoutPostVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull ConstraintLayout layoutVideo) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.layoutVideo = layoutVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_post_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way so the error path can name it; with one lookup here it
    // can only be R.id.iv_thumbnail.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(R.id.iv_thumbnail);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The cast runs only after the thumbnail was found; a root that is not a ConstraintLayout
      // fails here with ClassCastException, not the missing-view message.
      ConstraintLayout layoutVideo = (ConstraintLayout) rootView;

      return new LayoutPostVideoBinding((ConstraintLayout) rootView, ivThumbnail, layoutVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
