/*
 * Turns the live TV screen layout into one object whose fields point at its views, so callers
 * reach the video player, upcoming list, ad banner, placeholders and labels without their own
 * lookups. Callers either inflate the layout, which hands the new tree to bind, or call bind on a
 * tree they already have. bind resolves each id in a fixed order, and only once all are found does
 * the private constructor store them. Two included sub-layouts are held as nested binding objects
 * rather than raw views. Every field is final, so a binding never changes after it is built.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;

/**
 * Holds one view per required id of the layout; the root itself is kept private and reached
 * through getRoot.
 */
public final class ActivityLiveTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adViewBanner1;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clCurrent;

  /**
   * This is the same object as the root, because bind assigns the root view here instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clUpcoming;

  /**
   * Wraps the included empty-state layout; its inner views are reached through this nested
   * binding, not through findViewById on the root.
   */
  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivLive;

  /**
   * Also a nested binding for an included layout, built in bind from the view found at
   * no_connection_holder.
   */
  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView rvUpcoming;

  @NonNull
  public final ShimmerFrameLayout shimmeringContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvCurrentTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleUpcoming;

  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private ActivityLiveTvBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adViewBanner1,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout clCurrent,
      @NonNull ConstraintLayout clParent, @NonNull ConstraintLayout clUpcoming,
      @NonNull LayoutEmptyHolderBinding emptyHolder, @NonNull FrameLayout flVideo,
      @NonNull ImageView ivLive, @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull NestedScrollView nsvContent, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView rvUpcoming, @NonNull ShimmerFrameLayout shimmeringContent,
      @NonNull Toolbar toolbar, @NonNull TextView tvCurrentTime, @NonNull TextView tvCurrentTitle,
      @NonNull TextView tvDate, @NonNull TextView tvTitle, @NonNull TextView tvTitleUpcoming,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.adViewBanner1 = adViewBanner1;
    this.btnBack = btnBack;
    this.clCurrent = clCurrent;
    this.clParent = clParent;
    this.clUpcoming = clUpcoming;
    this.emptyHolder = emptyHolder;
    this.flVideo = flVideo;
    this.ivLive = ivLive;
    this.noConnectionHolder = noConnectionHolder;
    this.nsvContent = nsvContent;
    this.progressCircular = progressCircular;
    this.rvUpcoming = rvUpcoming;
    this.shimmeringContent = shimmeringContent;
    this.toolbar = toolbar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvTitleUpcoming = tvTitleUpcoming;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which is also held in clParent.
    return rootView;
  }

  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into LayoutParams
    // until something adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent; a non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_live_tv, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTvBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // break leaves this labeled block as soon as a lookup returns null; because id is set just
    // before each lookup, it still holds the missing view's id when control reaches the throw
    // below.
    missingId: {
      id = R.id.adViewBanner1;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth; with duplicate ids the first match found is used.
      AdView adViewBanner1 = rootView.findViewById(id);
      if (adViewBanner1 == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if both btn_back and video_view are absent, only
      // btn_back is reported.
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_current;
      ConstraintLayout clCurrent = rootView.findViewById(id);
      if (clCurrent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-view error.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.cl_upcoming;
      ConstraintLayout clUpcoming = rootView.findViewById(id);
      if (clUpcoming == null) {
        break missingId;
      }

      id = R.id.empty_holder;
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }
      // The include is first found as a plain View, so an absent empty_holder is reported under
      // that id before the nested bind is called.
      LayoutEmptyHolderBinding binding_emptyHolder = LayoutEmptyHolderBinding.bind(emptyHolder);

      id = R.id.fl_video;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = rootView.findViewById(id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.nsv_content;
      NestedScrollView nsvContent = rootView.findViewById(id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rv_upcoming;
      RecyclerView rvUpcoming = rootView.findViewById(id);
      if (rvUpcoming == null) {
        break missingId;
      }

      id = R.id.shimmering_content;
      ShimmerFrameLayout shimmeringContent = rootView.findViewById(id);
      if (shimmeringContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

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

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_upcoming;
      TextView tvTitleUpcoming = rootView.findViewById(id);
      if (tvTitleUpcoming == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ActivityLiveTvBinding((ConstraintLayout) rootView, adViewBanner1, btnBack,
          clCurrent, clParent, clUpcoming, binding_emptyHolder, flVideo, ivLive,
          binding_noConnectionHolder, nsvContent, progressCircular, rvUpcoming, shimmeringContent,
          toolbar, tvCurrentTime, tvCurrentTitle, tvDate, tvTitle, tvTitleUpcoming, videoView);
    }
    // getResourceName gives the qualified name, one ending in id/btn_back for example, so the
    // message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The type is NullPointerException, so a caller that wants to handle a missing view has to
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
