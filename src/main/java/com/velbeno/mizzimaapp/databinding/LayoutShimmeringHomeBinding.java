/*
 * Binds the layout_shimmering_home layout, whose root is a ScrollView, to final fields for five
 * repeated groups of views. Each group is a profile image, a head layout, an info layout and
 * caption, location and name texts; the first group has unsuffixed ids and the others end in 1 to
 * 4. inflate builds the tree and passes it to bind, which looks up all thirty child views in turn
 * and throws on the first one missing, so a constructed instance holds no null field. getRoot
 * returns the ScrollView, which is also exposed as shimmeringHolder.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances come only from bind, because the constructor is private; every field is final and set
 * once.
 */
public final class LayoutShimmeringHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Profile image of the first group, id civ_profile; civProfile1 to civProfile4 fill the same
   * slot in the other four groups.
   */
  @NonNull
  public final ShapeableImageView civProfile;

  @NonNull
  public final ShapeableImageView civProfile1;

  @NonNull
  public final ShapeableImageView civProfile2;

  @NonNull
  public final ShapeableImageView civProfile3;

  @NonNull
  public final ShapeableImageView civProfile4;

  /**
   * Head layouts, one per group, found by layout_head and layout_head1 to layout_head4.
   */
  @NonNull
  public final RelativeLayout layoutHead;

  @NonNull
  public final RelativeLayout layoutHead1;

  @NonNull
  public final RelativeLayout layoutHead2;

  @NonNull
  public final RelativeLayout layoutHead3;

  @NonNull
  public final RelativeLayout layoutHead4;

  /**
   * Info layouts, one per group, found by rl_info and rl_info1 to rl_info4.
   */
  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlInfo1;

  @NonNull
  public final RelativeLayout rlInfo2;

  @NonNull
  public final RelativeLayout rlInfo3;

  @NonNull
  public final RelativeLayout rlInfo4;

  /**
   * The ScrollView root under its layout name; it comes from a cast, not a lookup, so it is the
   * same object as rootView.
   */
  @NonNull
  public final ScrollView shimmeringHolder;

  /**
   * Caption, location and name texts follow the same numbering, five of each.
   */
  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvCaption1;

  @NonNull
  public final TextView tvCaption2;

  @NonNull
  public final TextView tvCaption3;

  @NonNull
  public final TextView tvCaption4;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocation1;

  @NonNull
  public final TextView tvLocation2;

  @NonNull
  public final TextView tvLocation3;

  @NonNull
  public final TextView tvLocation4;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvName4;

  /**
   * Reached only from bind; the parameter order must match the argument list there, since
   * neighbouring parameters share types and a swap such as tvCaption1 with tvCaption2 would still
   * compile but bind the wrong views.
   */
  private LayoutShimmeringHomeBinding(@NonNull ScrollView rootView,
      @NonNull ShapeableImageView civProfile, @NonNull ShapeableImageView civProfile1,
      @NonNull ShapeableImageView civProfile2, @NonNull ShapeableImageView civProfile3,
      @NonNull ShapeableImageView civProfile4, @NonNull RelativeLayout layoutHead,
      @NonNull RelativeLayout layoutHead1, @NonNull RelativeLayout layoutHead2,
      @NonNull RelativeLayout layoutHead3, @NonNull RelativeLayout layoutHead4,
      @NonNull RelativeLayout rlInfo, @NonNull RelativeLayout rlInfo1,
      @NonNull RelativeLayout rlInfo2, @NonNull RelativeLayout rlInfo3,
      @NonNull RelativeLayout rlInfo4, @NonNull ScrollView shimmeringHolder,
      @NonNull TextView tvCaption, @NonNull TextView tvCaption1, @NonNull TextView tvCaption2,
      @NonNull TextView tvCaption3, @NonNull TextView tvCaption4, @NonNull TextView tvLocation,
      @NonNull TextView tvLocation1, @NonNull TextView tvLocation2, @NonNull TextView tvLocation3,
      @NonNull TextView tvLocation4, @NonNull TextView tvName, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvName4) {
    this.rootView = rootView;
    this.civProfile = civProfile;
    this.civProfile1 = civProfile1;
    this.civProfile2 = civProfile2;
    this.civProfile3 = civProfile3;
    this.civProfile4 = civProfile4;
    this.layoutHead = layoutHead;
    this.layoutHead1 = layoutHead1;
    this.layoutHead2 = layoutHead2;
    this.layoutHead3 = layoutHead3;
    this.layoutHead4 = layoutHead4;
    this.rlInfo = rlInfo;
    this.rlInfo1 = rlInfo1;
    this.rlInfo2 = rlInfo2;
    this.rlInfo3 = rlInfo3;
    this.rlInfo4 = rlInfo4;
    this.shimmeringHolder = shimmeringHolder;
    this.tvCaption = tvCaption;
    this.tvCaption1 = tvCaption1;
    this.tvCaption2 = tvCaption2;
    this.tvCaption3 = tvCaption3;
    this.tvCaption4 = tvCaption4;
    this.tvLocation = tvLocation;
    this.tvLocation1 = tvLocation1;
    this.tvLocation2 = tvLocation2;
    this.tvLocation3 = tvLocation3;
    this.tvLocation4 = tvLocation4;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmeringHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmeringHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here plus the addView below means the root joins parent at most once, and only when
    // asked.
    View root = inflater.inflate(R.layout.layout_shimmering_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmeringHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are absent the first in that order is
    // reported; e.g. with civ_profile2 and tv_name both missing, id is R.id.civ_profile2 at the
    // break and tv_name is never searched.
    missingId: {
      id = R.id.civ_profile;
      ShapeableImageView civProfile = rootView.findViewById(R.id.civ_profile);
      if (civProfile == null) {
        break missingId;
      }

      id = R.id.civ_profile1;
      ShapeableImageView civProfile1 = rootView.findViewById(R.id.civ_profile1);
      if (civProfile1 == null) {
        break missingId;
      }

      id = R.id.civ_profile2;
      ShapeableImageView civProfile2 = rootView.findViewById(R.id.civ_profile2);
      if (civProfile2 == null) {
        break missingId;
      }

      id = R.id.civ_profile3;
      ShapeableImageView civProfile3 = rootView.findViewById(R.id.civ_profile3);
      if (civProfile3 == null) {
        break missingId;
      }

      id = R.id.civ_profile4;
      ShapeableImageView civProfile4 = rootView.findViewById(R.id.civ_profile4);
      if (civProfile4 == null) {
        break missingId;
      }

      id = R.id.layout_head;
      RelativeLayout layoutHead = rootView.findViewById(R.id.layout_head);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_head1;
      RelativeLayout layoutHead1 = rootView.findViewById(R.id.layout_head1);
      if (layoutHead1 == null) {
        break missingId;
      }

      id = R.id.layout_head2;
      RelativeLayout layoutHead2 = rootView.findViewById(R.id.layout_head2);
      if (layoutHead2 == null) {
        break missingId;
      }

      id = R.id.layout_head3;
      RelativeLayout layoutHead3 = rootView.findViewById(R.id.layout_head3);
      if (layoutHead3 == null) {
        break missingId;
      }

      id = R.id.layout_head4;
      RelativeLayout layoutHead4 = rootView.findViewById(R.id.layout_head4);
      if (layoutHead4 == null) {
        break missingId;
      }

      id = R.id.rl_info;
      RelativeLayout rlInfo = rootView.findViewById(R.id.rl_info);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_info1;
      RelativeLayout rlInfo1 = rootView.findViewById(R.id.rl_info1);
      if (rlInfo1 == null) {
        break missingId;
      }

      id = R.id.rl_info2;
      RelativeLayout rlInfo2 = rootView.findViewById(R.id.rl_info2);
      if (rlInfo2 == null) {
        break missingId;
      }

      id = R.id.rl_info3;
      RelativeLayout rlInfo3 = rootView.findViewById(R.id.rl_info3);
      if (rlInfo3 == null) {
        break missingId;
      }

      id = R.id.rl_info4;
      RelativeLayout rlInfo4 = rootView.findViewById(R.id.rl_info4);
      if (rlInfo4 == null) {
        break missingId;
      }

      // Cast of the root itself, placed between the rlInfo and tvCaption lookups; id is not
      // updated, so a root that is not a ScrollView fails with ClassCastException instead of the
      // missing-view message.
      ScrollView shimmeringHolder = (ScrollView) rootView;

      id = R.id.tv_caption;
      TextView tvCaption = rootView.findViewById(R.id.tv_caption);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tv_caption1;
      TextView tvCaption1 = rootView.findViewById(R.id.tv_caption1);
      if (tvCaption1 == null) {
        break missingId;
      }

      id = R.id.tv_caption2;
      TextView tvCaption2 = rootView.findViewById(R.id.tv_caption2);
      if (tvCaption2 == null) {
        break missingId;
      }

      id = R.id.tv_caption3;
      TextView tvCaption3 = rootView.findViewById(R.id.tv_caption3);
      if (tvCaption3 == null) {
        break missingId;
      }

      id = R.id.tv_caption4;
      TextView tvCaption4 = rootView.findViewById(R.id.tv_caption4);
      if (tvCaption4 == null) {
        break missingId;
      }

      // Location texts start here, with ids tv_location to tv_location4, same pattern as the
      // captions.
      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(R.id.tv_location);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location1;
      TextView tvLocation1 = rootView.findViewById(R.id.tv_location1);
      if (tvLocation1 == null) {
        break missingId;
      }

      id = R.id.tv_location2;
      TextView tvLocation2 = rootView.findViewById(R.id.tv_location2);
      if (tvLocation2 == null) {
        break missingId;
      }

      id = R.id.tv_location3;
      TextView tvLocation3 = rootView.findViewById(R.id.tv_location3);
      if (tvLocation3 == null) {
        break missingId;
      }

      id = R.id.tv_location4;
      TextView tvLocation4 = rootView.findViewById(R.id.tv_location4);
      if (tvLocation4 == null) {
        break missingId;
      }

      // Last run of lookups; once tv_name4 is found, every required child exists.
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      TextView tvName1 = rootView.findViewById(R.id.tv_name1);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = rootView.findViewById(R.id.tv_name2);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name3;
      TextView tvName3 = rootView.findViewById(R.id.tv_name3);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tv_name4;
      TextView tvName4 = rootView.findViewById(R.id.tv_name4);
      if (tvName4 == null) {
        break missingId;
      }

      // All thirty found views plus the root, passed twice as rootView and as shimmeringHolder, go
      // to the constructor in its parameter order.
      return new LayoutShimmeringHomeBinding((ScrollView) rootView, civProfile, civProfile1,
          civProfile2, civProfile3, civProfile4, layoutHead, layoutHead1, layoutHead2, layoutHead3,
          layoutHead4, rlInfo, rlInfo1, rlInfo2, rlInfo3, rlInfo4, shimmeringHolder, tvCaption,
          tvCaption1, tvCaption2, tvCaption3, tvCaption4, tvLocation, tvLocation1, tvLocation2,
          tvLocation3, tvLocation4, tvName, tvName1, tvName2, tvName3, tvName4);
    }
    // Reached only by a break, so id holds the view that was not found; the label and this local
    // can share the name missingId because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
