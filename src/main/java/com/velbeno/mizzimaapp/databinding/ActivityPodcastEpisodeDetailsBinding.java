/*
 * Gives typed access to every view the podcast episode details layout needs, so callers use fields
 * instead of repeated lookups. Instances come only from bind, which inflate calls after inflating
 * the layout. bind looks up each required id under the given root, stops at the first one that is
 * absent, and throws with that view's resource name. The two included sections are wrapped in
 * their own binding objects, built by their bind methods on the included views. Every field is
 * final and set once, so one instance stays tied to one inflated view tree.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for the episode details screen; the layout root must be a ConstraintLayout, because bind
 * casts the root view to that type before constructing.
 */
public final class ActivityPodcastEpisodeDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned through getRoot so callers reach it via the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView ivDot;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llMeta;

  /**
   * Wraps the view with id loading_holder in its own binding, giving access to the views inside
   * that included section.
   */
  @NonNull
  public final LoadingHolderBinding loadingHolder;

  /**
   * Wraps the view with id no_connection_holder the same way; its inner views are checked by that
   * binding's own bind.
   */
  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar progressBarPodCastEpisodeDetail;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ScrollView svPcEpi;

  @NonNull
  public final SwipeRefreshLayout swPodcastEpi;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance and every view is checked before the
   * constructor runs.
   */
  private ActivityPodcastEpisodeDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageButton btnDownload, @NonNull MaterialButton btnPlay,
      @NonNull MaterialButton btnShare, @NonNull View divider, @NonNull ShapeableImageView ivDot,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llMeta,
      @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder, @NonNull ProgressBar pbLoading,
      @NonNull ProgressBar progressBarPodCastEpisodeDetail, @NonNull ProgressBar progressCircular,
      @NonNull ScrollView svPcEpi, @NonNull SwipeRefreshLayout swPodcastEpi,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvDescription, @NonNull TextView tvDuration,
      @NonNull TextView tvEpisode, @NonNull TextView tvLoading, @NonNull TextView tvPercent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDownload = btnDownload;
    this.btnPlay = btnPlay;
    this.btnShare = btnShare;
    this.divider = divider;
    this.ivDot = ivDot;
    this.llLoading = llLoading;
    this.llMeta = llMeta;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.pbLoading = pbLoading;
    this.progressBarPodCastEpisodeDetail = progressBarPodCastEpisodeDetail;
    this.progressCircular = progressCircular;
    this.svPcEpi = svPcEpi;
    this.swPodcastEpi = swPodcastEpi;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvEpisode = tvEpisode;
    this.tvLoading = tvLoading;
    this.tvPercent = tvPercent;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root view that was handed to bind, which is also the view inflate produced.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment, so the root gets no layout params from a
   * parent container.
   */
  @NonNull
  public static ActivityPodcastEpisodeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodcastEpisodeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so the inflater returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_podcast_episode_details, parent, false);
    // Attachment is done by hand after inflation; passing true requires a non-null parent, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the new root whether or not it was added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPodcastEpisodeDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was not found.
    int id;
    // Each required view is looked up in turn, and the first null result leaves this block with id
    // still set, which skips construction. For example, if btn_back is found but btn_download is
    // not, id ends as R.id.btn_download and none of the later lookups run.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_play;
      MaterialButton btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_share;
      MaterialButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ShapeableImageView ivDot = rootView.findViewById(id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_meta;
      LinearLayout llMeta = rootView.findViewById(id);
      if (llMeta == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      // The child binding is built only after its root view is confirmed present; its own bind can
      // still throw if a view inside the included layout is missing.
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      // The same order applies here: check the included view exists, then bind its inner views.
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.progress_bar_pod_cast_episode_detail;
      ProgressBar progressBarPodCastEpisodeDetail = rootView.findViewById(id);
      if (progressBarPodCastEpisodeDetail == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.sv_pc_epi;
      ScrollView svPcEpi = rootView.findViewById(id);
      if (svPcEpi == null) {
        break missingId;
      }

      id = R.id.sw_podcast_epi;
      SwipeRefreshLayout swPodcastEpi = rootView.findViewById(id);
      if (swPodcastEpi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = rootView.findViewById(id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityPodcastEpisodeDetailsBinding((ConstraintLayout) rootView, btnBack,
          btnDownload, btnPlay, btnShare, divider, ivDot, llLoading, llMeta,
          binding_loadingHolder, binding_noConnectionHolder, pbLoading,
          progressBarPodCastEpisodeDetail, progressCircular, svPcEpi, swPodcastEpi, toolbar,
          tvDescription, tvDuration, tvEpisode, tvLoading, tvPercent, tvTitle);
    }
    // Converts the numeric id to its full resource name for the message; getResourceName throws
    // NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the absent view can be traced straight to the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
