/*
 * Wraps the post creator layout, a ConstraintLayout root holding a ShapeableImageView profile
 * picture and name and time texts, in typed fields. The inflate overloads inflate the layout and
 * pass the root to bind. bind searches in the order iv_profile, tv_name, tv_time, and throws at
 * the first miss, so the binding it returns has no null views. Callers read the public fields
 * directly.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutPostCreatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivProfile;

  /**
   * Refers to the same view as rootView; bind gets it by casting the root.
   */
  @NonNull
  public final ConstraintLayout layoutCreator;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private LayoutPostCreatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivProfile, @NonNull ConstraintLayout layoutCreator,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.layoutCreator = layoutCreator;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root correct layout params without attaching it, so root
    // is the layout's top view. When attachToParent is true, parent has to be non-null for
    // addView.
    View root = inflater.inflate(R.layout.layout_post_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostCreatorBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_profile;
      ShapeableImageView ivProfile = rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      // Placed after the profile lookup, so a missing profile image is reported before a wrong
      // root type could raise ClassCastException.
      ConstraintLayout layoutCreator = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutPostCreatorBinding((ConstraintLayout) rootView, ivProfile, layoutCreator,
          tvName, tvTime);
    }
    // id holds whichever lookup broke out; with iv_profile and tv_name found but tv_time missing,
    // the message ends in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
