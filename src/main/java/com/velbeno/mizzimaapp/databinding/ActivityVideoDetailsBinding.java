/*
 * Gives typed access to the views of the activity_video_details layout, so callers use fields
 * instead of looking views up by id. inflate builds the view tree from the layout and passes its
 * root to bind. bind finds each required view by id, wraps the four included sections in their own
 * binding objects, and hands everything to the private constructor. If any id is missing, bind
 * throws an exception naming it, so an instance exists only when every lookup succeeded. getRoot
 * returns the same ConstraintLayout that bind received.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityVideoDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and exposed only through getRoot, so callers cannot
   * replace it; every other field is a descendant found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final ImageView btnFavourite;

  @NonNull
  public final MaterialButton btnPlay;

  @NonNull
  public final ImageView btnShare;

  /**
   * Holds a nested binding rather than a plain view. bind builds it from the view found under
   * empty_holder, so the views of that included layout are reached through this object's own
   * fields.
   */
  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  @NonNull
  public final ShapeableImageView ivDot;

  @NonNull
  public final ImageView ivHeader;

  /**
   * The about, episodes and more-like-this sections are nested bindings as well, each built from
   * the view found under its own id.
   */
  @NonNull
  public final LayoutVideoDetailsAboutBinding layoutVideoDetailsAbout;

  @NonNull
  public final LayoutVideoDetailsEpisodesBinding layoutVideoDetailsEpisodes;

  @NonNull
  public final LayoutVideoDetailsMoreLikeThisBinding layoutVideoDetailsMoreLikeThis;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llMeta;

  /**
   * Another nested binding, built from the view found under no_connection_holder in the same way
   * as emptyHolder.
   */
  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ShimmerFrameLayout shimmeringContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final SwipeRefreshLayout videoDetailSwipeRefresh;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null. The constructor stores references and does no lookups of its own.
   */
  private ActivityVideoDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnDownload, @NonNull ImageView btnFavourite,
      @NonNull MaterialButton btnPlay, @NonNull ImageView btnShare,
      @NonNull LayoutEmptyHolderBinding emptyHolder, @NonNull ShapeableImageView ivDot,
      @NonNull ImageView ivHeader, @NonNull LayoutVideoDetailsAboutBinding layoutVideoDetailsAbout,
      @NonNull LayoutVideoDetailsEpisodesBinding layoutVideoDetailsEpisodes,
      @NonNull LayoutVideoDetailsMoreLikeThisBinding layoutVideoDetailsMoreLikeThis,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llMeta,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull NestedScrollView nsvContent, @NonNull ProgressBar progressBar,
      @NonNull ShimmerFrameLayout shimmeringContent, @NonNull TabLayout tabLayout,
      @NonNull TextView textView, @NonNull TextView textView6, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvDescription, @NonNull TextView tvDuration, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull SwipeRefreshLayout videoDetailSwipeRefresh) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDownload = btnDownload;
    this.btnFavourite = btnFavourite;
    this.btnPlay = btnPlay;
    this.btnShare = btnShare;
    this.emptyHolder = emptyHolder;
    this.ivDot = ivDot;
    this.ivHeader = ivHeader;
    this.layoutVideoDetailsAbout = layoutVideoDetailsAbout;
    this.layoutVideoDetailsEpisodes = layoutVideoDetailsEpisodes;
    this.layoutVideoDetailsMoreLikeThis = layoutVideoDetailsMoreLikeThis;
    this.llLoading = llLoading;
    this.llMeta = llMeta;
    this.noConnectionHolder = noConnectionHolder;
    this.nsvContent = nsvContent;
    this.progressBar = progressBar;
    this.shimmeringContent = shimmeringContent;
    this.tabLayout = tabLayout;
    this.textView = textView;
    this.textView6 = textView6;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.videoDetailSwipeRefresh = videoDetailSwipeRefresh;
  }

  /**
   * Returns the stored root unchanged, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root gets no layout params from a container and is attached
   * nowhere until the caller adds it.
   */
  @NonNull
  public static ActivityVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still passed to inflater.inflate with attachToRoot false, so the root's layout
   * params are resolved against it. Attaching is done by a separate addView because inflating with
   * attachment would return the parent, not the layout's root. Passing attachToParent true with a
   * null parent fails at parent.addView.
   */
  @NonNull
  public static ActivityVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and stops at the first miss.
   * rootView must be this layout's root, because it is cast to ConstraintLayout when the binding
   * is built; any other root type throws ClassCastException.
   */
  @NonNull
  public static ActivityVideoDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // The only normal exit is the return inside this block. Leaving it by break means the current
    // id was not found, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_download;
      MaterialButton btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_favourite;
      ImageView btnFavourite = rootView.findViewById(id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.btn_play;
      MaterialButton btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.empty_holder;
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }
      // Built as soon as its view is found. If a later lookup fails, this nested binding is simply
      // dropped along with the partial results.
      LayoutEmptyHolderBinding binding_emptyHolder = LayoutEmptyHolderBinding.bind(emptyHolder);

      id = R.id.iv_dot;
      ShapeableImageView ivDot = rootView.findViewById(id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.layout_video_details_about;
      View layoutVideoDetailsAbout = rootView.findViewById(id);
      if (layoutVideoDetailsAbout == null) {
        break missingId;
      }
      // Nested bindings are created in the order their ids are checked, so a miss in an earlier id
      // stops the method before any later section is bound.
      LayoutVideoDetailsAboutBinding binding_layoutVideoDetailsAbout = LayoutVideoDetailsAboutBinding.bind(layoutVideoDetailsAbout);

      id = R.id.layout_video_details_episodes;
      View layoutVideoDetailsEpisodes = rootView.findViewById(id);
      if (layoutVideoDetailsEpisodes == null) {
        break missingId;
      }
      LayoutVideoDetailsEpisodesBinding binding_layoutVideoDetailsEpisodes = LayoutVideoDetailsEpisodesBinding.bind(layoutVideoDetailsEpisodes);

      id = R.id.layout_video_details_more_like_this;
      View layoutVideoDetailsMoreLikeThis = rootView.findViewById(id);
      if (layoutVideoDetailsMoreLikeThis == null) {
        break missingId;
      }
      LayoutVideoDetailsMoreLikeThisBinding binding_layoutVideoDetailsMoreLikeThis = LayoutVideoDetailsMoreLikeThisBinding.bind(layoutVideoDetailsMoreLikeThis);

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

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shimmering_content;
      ShimmerFrameLayout shimmeringContent = rootView.findViewById(id);
      if (shimmeringContent == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.video_detail_swipe_refresh;
      SwipeRefreshLayout videoDetailSwipeRefresh = rootView.findViewById(id);
      if (videoDetailSwipeRefresh == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the root itself is the ConstraintLayout
      // this binding wraps.
      return new ActivityVideoDetailsBinding((ConstraintLayout) rootView, btnBack, btnDownload,
          btnFavourite, btnPlay, btnShare, binding_emptyHolder, ivDot, ivHeader,
          binding_layoutVideoDetailsAbout, binding_layoutVideoDetailsEpisodes,
          binding_layoutVideoDetailsMoreLikeThis, llLoading, llMeta,
          binding_noConnectionHolder, nsvContent, progressBar, shimmeringContent, tabLayout,
          textView, textView6, toolbar, tvDescription, tvDuration, tvTitle, tvType,
          videoDetailSwipeRefresh);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // btn_back is found but btn_download is not, id is R.id.btn_download and the name returned
    // ends in id/btn_download.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
