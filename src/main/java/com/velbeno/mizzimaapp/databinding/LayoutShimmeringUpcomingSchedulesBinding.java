/*
 * Holds typed references to the views of a schedule-list shimmer layout whose root is a
 * ScrollView, found by resource ID: guidelines, constraint containers, one image and many text
 * views. inflate builds the layout through a LayoutInflater, optionally adds it to a parent, and
 * passes the root to bind; bind can also be called on a view built elsewhere. bind checks 41 child
 * IDs one at a time in a fixed order and throws on the first that is missing, so any binding it
 * returns has every field non-null. The root is stored twice, as rootView and as shimmeringHolder.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

/**
 * Every field except rootView is public and final, so callers read views directly and nothing here
 * changes after construction.
 */
public final class LayoutShimmeringUpcomingSchedulesBinding implements ViewBinding {
  /**
   * Same object as shimmeringHolder; both come from casting the view given to bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Thirteen Guideline fields follow: this unnumbered one, then numbered end and start sets each
   * running 1 to 6, and bind requires every one of them to be present.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineEnd1;

  @NonNull
  public final Guideline guidelineEnd2;

  @NonNull
  public final Guideline guidelineEnd3;

  @NonNull
  public final Guideline guidelineEnd4;

  @NonNull
  public final Guideline guidelineEnd5;

  @NonNull
  public final Guideline guidelineEnd6;

  @NonNull
  public final Guideline guidelineStart1;

  @NonNull
  public final Guideline guidelineStart2;

  @NonNull
  public final Guideline guidelineStart3;

  @NonNull
  public final Guideline guidelineStart4;

  @NonNull
  public final Guideline guidelineStart5;

  @NonNull
  public final Guideline guidelineStart6;

  /**
   * The only ImageView; bind checks it after all guidelines and before the containers, so when
   * both it and a container are absent its ID is the one reported.
   */
  @NonNull
  public final ImageView ivLive;

  /**
   * Seven ConstraintLayout containers, rlInfo with no suffix and rlInfo1 through rlInfo6. Each is
   * looked up from the root's whole subtree rather than from one another, so how they nest does
   * not affect bind.
   */
  @NonNull
  public final ConstraintLayout rlInfo;

  @NonNull
  public final ConstraintLayout rlInfo1;

  @NonNull
  public final ConstraintLayout rlInfo2;

  @NonNull
  public final ConstraintLayout rlInfo3;

  @NonNull
  public final ConstraintLayout rlInfo4;

  @NonNull
  public final ConstraintLayout rlInfo5;

  @NonNull
  public final ConstraintLayout rlInfo6;

  /**
   * Not a separate child: bind assigns it the root view itself, so this field and getRoot() return
   * one object.
   */
  @NonNull
  public final ScrollView shimmeringHolder;

  /**
   * Twenty TextView fields: two current-item views, then end-top, end-bottom and name views, each
   * set numbered 1 to 6.
   */
  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvCurrentTitle;

  @NonNull
  public final TextView tvEndBottom1;

  @NonNull
  public final TextView tvEndBottom2;

  @NonNull
  public final TextView tvEndBottom3;

  @NonNull
  public final TextView tvEndBottom4;

  @NonNull
  public final TextView tvEndBottom5;

  @NonNull
  public final TextView tvEndBottom6;

  @NonNull
  public final TextView tvEndTop1;

  @NonNull
  public final TextView tvEndTop2;

  @NonNull
  public final TextView tvEndTop3;

  @NonNull
  public final TextView tvEndTop4;

  @NonNull
  public final TextView tvEndTop5;

  @NonNull
  public final TextView tvEndTop6;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvName4;

  @NonNull
  public final TextView tvName5;

  @NonNull
  public final TextView tvName6;

  /**
   * Private so bind is the only caller; it receives the root in two positions, first as rootView
   * and again as shimmeringHolder.
   */
  private LayoutShimmeringUpcomingSchedulesBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guideline, @NonNull Guideline guidelineEnd1,
      @NonNull Guideline guidelineEnd2, @NonNull Guideline guidelineEnd3,
      @NonNull Guideline guidelineEnd4, @NonNull Guideline guidelineEnd5,
      @NonNull Guideline guidelineEnd6, @NonNull Guideline guidelineStart1,
      @NonNull Guideline guidelineStart2, @NonNull Guideline guidelineStart3,
      @NonNull Guideline guidelineStart4, @NonNull Guideline guidelineStart5,
      @NonNull Guideline guidelineStart6, @NonNull ImageView ivLive,
      @NonNull ConstraintLayout rlInfo, @NonNull ConstraintLayout rlInfo1,
      @NonNull ConstraintLayout rlInfo2, @NonNull ConstraintLayout rlInfo3,
      @NonNull ConstraintLayout rlInfo4, @NonNull ConstraintLayout rlInfo5,
      @NonNull ConstraintLayout rlInfo6, @NonNull ScrollView shimmeringHolder,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvCurrentTitle,
      @NonNull TextView tvEndBottom1, @NonNull TextView tvEndBottom2,
      @NonNull TextView tvEndBottom3, @NonNull TextView tvEndBottom4,
      @NonNull TextView tvEndBottom5, @NonNull TextView tvEndBottom6, @NonNull TextView tvEndTop1,
      @NonNull TextView tvEndTop2, @NonNull TextView tvEndTop3, @NonNull TextView tvEndTop4,
      @NonNull TextView tvEndTop5, @NonNull TextView tvEndTop6, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvName3, @NonNull TextView tvName4,
      @NonNull TextView tvName5, @NonNull TextView tvName6) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guidelineEnd1 = guidelineEnd1;
    this.guidelineEnd2 = guidelineEnd2;
    this.guidelineEnd3 = guidelineEnd3;
    this.guidelineEnd4 = guidelineEnd4;
    this.guidelineEnd5 = guidelineEnd5;
    this.guidelineEnd6 = guidelineEnd6;
    this.guidelineStart1 = guidelineStart1;
    this.guidelineStart2 = guidelineStart2;
    this.guidelineStart3 = guidelineStart3;
    this.guidelineStart4 = guidelineStart4;
    this.guidelineStart5 = guidelineStart5;
    this.guidelineStart6 = guidelineStart6;
    this.ivLive = ivLive;
    this.rlInfo = rlInfo;
    this.rlInfo1 = rlInfo1;
    this.rlInfo2 = rlInfo2;
    this.rlInfo3 = rlInfo3;
    this.rlInfo4 = rlInfo4;
    this.rlInfo5 = rlInfo5;
    this.rlInfo6 = rlInfo6;
    this.shimmeringHolder = shimmeringHolder;
    this.tvCurrentTime = tvCurrentTime;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvEndBottom1 = tvEndBottom1;
    this.tvEndBottom2 = tvEndBottom2;
    this.tvEndBottom3 = tvEndBottom3;
    this.tvEndBottom4 = tvEndBottom4;
    this.tvEndBottom5 = tvEndBottom5;
    this.tvEndBottom6 = tvEndBottom6;
    this.tvEndTop1 = tvEndTop1;
    this.tvEndTop2 = tvEndTop2;
    this.tvEndTop3 = tvEndTop3;
    this.tvEndTop4 = tvEndTop4;
    this.tvEndTop5 = tvEndTop5;
    this.tvEndTop6 = tvEndTop6;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
    this.tvName5 = tvName5;
    this.tvName6 = tvName6;
  }

  /**
   * Returns the root stored at construction, the ScrollView that bind cast from its argument.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attach; the caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LayoutShimmeringUpcomingSchedulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmeringUpcomingSchedulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent; a given parent only supplies layout params at this step.
    View root = inflater.inflate(R.layout.layout_shimmering_upcoming_schedules, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly. The root is added before bind runs, so a bind failure leaves it already attached
    // to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmeringUpcomingSchedulesBinding bind(@NonNull View rootView) {
    // Tracks the ID being tried so that, after a break, the error path can name the view that was
    // missing.
    int id;
    // Labeled block used as an early exit: any missing view breaks out to the exception below,
    // skipping every later lookup and the return.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_end1;
      Guideline guidelineEnd1 = rootView.findViewById(id);
      if (guidelineEnd1 == null) {
        break missingId;
      }

      id = R.id.guideline_end2;
      Guideline guidelineEnd2 = rootView.findViewById(id);
      if (guidelineEnd2 == null) {
        break missingId;
      }

      id = R.id.guideline_end3;
      Guideline guidelineEnd3 = rootView.findViewById(id);
      if (guidelineEnd3 == null) {
        break missingId;
      }

      id = R.id.guideline_end4;
      Guideline guidelineEnd4 = rootView.findViewById(id);
      if (guidelineEnd4 == null) {
        break missingId;
      }

      id = R.id.guideline_end5;
      Guideline guidelineEnd5 = rootView.findViewById(id);
      if (guidelineEnd5 == null) {
        break missingId;
      }

      id = R.id.guideline_end6;
      Guideline guidelineEnd6 = rootView.findViewById(id);
      if (guidelineEnd6 == null) {
        break missingId;
      }

      // Start guidelines are checked only after all six end guidelines, so with both
      // guideline_end3 and guideline_start1 absent the message names guideline_end3.
      id = R.id.guideline_start1;
      Guideline guidelineStart1 = rootView.findViewById(id);
      if (guidelineStart1 == null) {
        break missingId;
      }

      id = R.id.guideline_start2;
      Guideline guidelineStart2 = rootView.findViewById(id);
      if (guidelineStart2 == null) {
        break missingId;
      }

      id = R.id.guideline_start3;
      Guideline guidelineStart3 = rootView.findViewById(id);
      if (guidelineStart3 == null) {
        break missingId;
      }

      id = R.id.guideline_start4;
      Guideline guidelineStart4 = rootView.findViewById(id);
      if (guidelineStart4 == null) {
        break missingId;
      }

      id = R.id.guideline_start5;
      Guideline guidelineStart5 = rootView.findViewById(id);
      if (guidelineStart5 == null) {
        break missingId;
      }

      id = R.id.guideline_start6;
      Guideline guidelineStart6 = rootView.findViewById(id);
      if (guidelineStart6 == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = rootView.findViewById(id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.rl_info;
      ConstraintLayout rlInfo = rootView.findViewById(id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_info1;
      ConstraintLayout rlInfo1 = rootView.findViewById(id);
      if (rlInfo1 == null) {
        break missingId;
      }

      id = R.id.rl_info2;
      ConstraintLayout rlInfo2 = rootView.findViewById(id);
      if (rlInfo2 == null) {
        break missingId;
      }

      id = R.id.rl_info3;
      ConstraintLayout rlInfo3 = rootView.findViewById(id);
      if (rlInfo3 == null) {
        break missingId;
      }

      id = R.id.rl_info4;
      ConstraintLayout rlInfo4 = rootView.findViewById(id);
      if (rlInfo4 == null) {
        break missingId;
      }

      id = R.id.rl_info5;
      ConstraintLayout rlInfo5 = rootView.findViewById(id);
      if (rlInfo5 == null) {
        break missingId;
      }

      id = R.id.rl_info6;
      ConstraintLayout rlInfo6 = rootView.findViewById(id);
      if (rlInfo6 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no null check applies. If the root is not a
      // ScrollView, this throws ClassCastException here, before the 20 text view lookups that
      // follow have run, even if one of those would also be missing.
      ScrollView shimmeringHolder = (ScrollView) rootView;

      id = R.id.tv_current_time;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_current_title;
      TextView tvCurrentTitle = rootView.findViewById(id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tv_end_bottom1;
      TextView tvEndBottom1 = rootView.findViewById(id);
      if (tvEndBottom1 == null) {
        break missingId;
      }

      id = R.id.tv_end_bottom2;
      TextView tvEndBottom2 = rootView.findViewById(id);
      if (tvEndBottom2 == null) {
        break missingId;
      }

      id = R.id.tv_end_bottom3;
      TextView tvEndBottom3 = rootView.findViewById(id);
      if (tvEndBottom3 == null) {
        break missingId;
      }

      id = R.id.tv_end_bottom4;
      TextView tvEndBottom4 = rootView.findViewById(id);
      if (tvEndBottom4 == null) {
        break missingId;
      }

      id = R.id.tv_end_bottom5;
      TextView tvEndBottom5 = rootView.findViewById(id);
      if (tvEndBottom5 == null) {
        break missingId;
      }

      id = R.id.tv_end_bottom6;
      TextView tvEndBottom6 = rootView.findViewById(id);
      if (tvEndBottom6 == null) {
        break missingId;
      }

      id = R.id.tv_end_top1;
      TextView tvEndTop1 = rootView.findViewById(id);
      if (tvEndTop1 == null) {
        break missingId;
      }

      id = R.id.tv_end_top2;
      TextView tvEndTop2 = rootView.findViewById(id);
      if (tvEndTop2 == null) {
        break missingId;
      }

      id = R.id.tv_end_top3;
      TextView tvEndTop3 = rootView.findViewById(id);
      if (tvEndTop3 == null) {
        break missingId;
      }

      id = R.id.tv_end_top4;
      TextView tvEndTop4 = rootView.findViewById(id);
      if (tvEndTop4 == null) {
        break missingId;
      }

      id = R.id.tv_end_top5;
      TextView tvEndTop5 = rootView.findViewById(id);
      if (tvEndTop5 == null) {
        break missingId;
      }

      id = R.id.tv_end_top6;
      TextView tvEndTop6 = rootView.findViewById(id);
      if (tvEndTop6 == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      TextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name3;
      TextView tvName3 = rootView.findViewById(id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tv_name4;
      TextView tvName4 = rootView.findViewById(id);
      if (tvName4 == null) {
        break missingId;
      }

      id = R.id.tv_name5;
      TextView tvName5 = rootView.findViewById(id);
      if (tvName5 == null) {
        break missingId;
      }

      id = R.id.tv_name6;
      TextView tvName6 = rootView.findViewById(id);
      if (tvName6 == null) {
        break missingId;
      }

      // Reaching this point means all 41 lookups succeeded. This second ScrollView cast repeats
      // the earlier one on the same object and cannot fail once that one passed.
      return new LayoutShimmeringUpcomingSchedulesBinding((ScrollView) rootView, guideline,
          guidelineEnd1, guidelineEnd2, guidelineEnd3, guidelineEnd4, guidelineEnd5, guidelineEnd6,
          guidelineStart1, guidelineStart2, guidelineStart3, guidelineStart4, guidelineStart5,
          guidelineStart6, ivLive, rlInfo, rlInfo1, rlInfo2, rlInfo3, rlInfo4, rlInfo5, rlInfo6,
          shimmeringHolder, tvCurrentTime, tvCurrentTitle, tvEndBottom1, tvEndBottom2, tvEndBottom3,
          tvEndBottom4, tvEndBottom5, tvEndBottom6, tvEndTop1, tvEndTop2, tvEndTop3, tvEndTop4,
          tvEndTop5, tvEndTop6, tvName1, tvName2, tvName3, tvName4, tvName5, tvName6);
    }
    // Example: if every guideline_end ID is found but guideline_start1 is not, id still holds
    // R.id.guideline_start1 here, and the name has the form package:id/guideline_start1.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate and bind need no throws
    // clause, and no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
