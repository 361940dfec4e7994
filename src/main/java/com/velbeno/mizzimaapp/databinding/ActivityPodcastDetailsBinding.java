/*
 * Gives the podcast details screen typed references to the seventeen views of
 * activity_podcast_details. These include a swipe-refresh wrapper, a nested scroll view, thumbnail
 * and text fields, two progress bars, the playlist list and three included state layouts. inflate
 * builds the tree and hands it to bind, and bind can also wrap a root inflated elsewhere. For the
 * empty, loading and no-connection includes, bind finds the include root as a plain View and
 * converts it with that layout's bind method before moving on, so those fields expose nested
 * bindings. An absent id ends the process with a NullPointerException naming it.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityPodcastDetailsBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * A TextView despite the button-style name; the layout's view at btn_favourite must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnFavourite;

  /**
   * Nested binding rather than a View; callers reach the include's children through it.
   */
  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  /**
   * Plain View, so the lookup accepts whatever widget sits at helper_point.
   */
  @NonNull
  public final View helperPoint;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final NestedScrollView nsView;

  /**
   * One of two separate progress bars, each under its own id; both must exist for bind to succeed.
   */
  @NonNull
  public final ProgressBar progressBarPodCastDetail;

  @NonNull
  public final ProgressBar progressbarFavUnfav;

  @NonNull
  public final RecyclerView rvPlaylistHolder;

  @NonNull
  public final SwipeRefreshLayout swPodcastDetail;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all seventeen lookups have succeeded.
   */
  private ActivityPodcastDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnFavourite,
      @NonNull LayoutEmptyHolderBinding emptyHolder, @NonNull View helperPoint,
      @NonNull ShapeableImageView ivThumbnail, @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder, @NonNull NestedScrollView nsView,
      @NonNull ProgressBar progressBarPodCastDetail, @NonNull ProgressBar progressbarFavUnfav,
      @NonNull RecyclerView rvPlaylistHolder, @NonNull SwipeRefreshLayout swPodcastDetail,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCreator, @NonNull TextView tvDescription,
      @NonNull TextView tvEpisode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFavourite = btnFavourite;
    this.emptyHolder = emptyHolder;
    this.helperPoint = helperPoint;
    this.ivThumbnail = ivThumbnail;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.nsView = nsView;
    this.progressBarPodCastDetail = progressBarPodCastDetail;
    this.progressbarFavUnfav = progressbarFavUnfav;
    this.rvPlaylistHolder = rvPlaylistHolder;
    this.swPodcastDetail = swPodcastDetail;
    this.toolbar = toolbar;
    this.tvCreator = tvCreator;
    this.tvDescription = tvDescription;
    this.tvEpisode = tvEpisode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when a parent is given, so the return value is the layout root that
    // bind needs; attaching follows below.
    View root = inflater.inflate(R.layout.activity_podcast_details, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodcastDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_favourite;
      TextView btnFavourite = rootView.findViewById(id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.empty_holder;
      // Fetched as a plain View first, so the null check can break out before the nested bind is
      // attempted.
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }
      // The nested binding is built at once, so it completes before the next lookup runs.
      LayoutEmptyHolderBinding binding_emptyHolder = LayoutEmptyHolderBinding.bind(emptyHolder);

      id = R.id.helper_point;
      View helperPoint = rootView.findViewById(id);
      if (helperPoint == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.ns_view;
      NestedScrollView nsView = rootView.findViewById(id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.progress_bar_pod_cast_detail;
      ProgressBar progressBarPodCastDetail = rootView.findViewById(id);
      if (progressBarPodCastDetail == null) {
        break missingId;
      }

      id = R.id.progressbar_fav_unfav;
      ProgressBar progressbarFavUnfav = rootView.findViewById(id);
      if (progressbarFavUnfav == null) {
        break missingId;
      }

      id = R.id.rv_playlist_holder;
      RecyclerView rvPlaylistHolder = rootView.findViewById(id);
      if (rvPlaylistHolder == null) {
        break missingId;
      }

      id = R.id.sw_podcast_detail;
      SwipeRefreshLayout swPodcastDetail = rootView.findViewById(id);
      if (swPodcastDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_creator;
      TextView tvCreator = rootView.findViewById(id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = rootView.findViewById(id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root element; the three nested bindings are passed in,
      // not their raw views.
      return new ActivityPodcastDetailsBinding((ConstraintLayout) rootView, btnBack, btnFavourite,
          binding_emptyHolder, helperPoint, ivThumbnail, binding_loadingHolder,
          binding_noConnectionHolder, nsView, progressBarPodCastDetail, progressbarFavUnfav,
          rvPlaylistHolder, swPodcastDetail, toolbar, tvCreator, tvDescription, tvEpisode, tvTitle);
    }
    // Only reachable through a break; if every lookup up to tv_description passes and tv_episode
    // is absent, id is R.id.tv_episode and the message ends with id/tv_episode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
