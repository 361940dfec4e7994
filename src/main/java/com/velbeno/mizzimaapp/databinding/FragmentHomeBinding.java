/*
 * Holds typed references to the views of the fragment_home layout, so callers reach them without
 * looking each one up. Callers get an instance from inflate, which builds the layout and hands its
 * root to bind, or by calling bind on a root they already have. bind finds every required id and
 * wraps the three included holder layouts in their own binding types. Only then does it construct
 * the object. Every reference is final and set once, so an instance always reflects the single
 * view tree it was bound to.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AdView adViewBanner1;

  @NonNull
  public final AdView adViewBanner2;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnViewMoreVideos;

  /**
   * A nested binding, not a view: bind wraps the included layout's root in
   * LayoutEmptyHolderBinding, so that layout's children are reached through this object.
   */
  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  @NonNull
  public final SwipeRefreshLayout homeSwipeRefresh;

  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final RecyclerView rvPlaylistHolder;

  @NonNull
  public final RecyclerView rvVideoByCategory;

  @NonNull
  public final ShimmerFrameLayout shimmeringContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyVideoByCategory;

  /**
   * Private, so the only way to get an instance is through bind, which passes only references it
   * has already checked for null.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdView adViewBanner1, @NonNull AdView adViewBanner2, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton btnViewMoreVideos, @NonNull LayoutEmptyHolderBinding emptyHolder,
      @NonNull SwipeRefreshLayout homeSwipeRefresh, @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull NestedScrollView nsvContent, @NonNull RecyclerView rvCategory,
      @NonNull RecyclerView rvHeader, @NonNull RecyclerView rvPlaylistHolder,
      @NonNull RecyclerView rvVideoByCategory, @NonNull ShimmerFrameLayout shimmeringContent,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmptyVideoByCategory) {
    this.rootView = rootView;
    this.adViewBanner1 = adViewBanner1;
    this.adViewBanner2 = adViewBanner2;
    this.appBar = appBar;
    this.btnViewMoreVideos = btnViewMoreVideos;
    this.emptyHolder = emptyHolder;
    this.homeSwipeRefresh = homeSwipeRefresh;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.nsvContent = nsvContent;
    this.rvCategory = rvCategory;
    this.rvHeader = rvHeader;
    this.rvPlaylistHolder = rvPlaylistHolder;
    this.rvVideoByCategory = rvVideoByCategory;
    this.shimmeringContent = shimmeringContent;
    this.toolbar = toolbar;
    this.tvEmptyVideoByCategory = tvEmptyVideoByCategory;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to build layout
    // params from; the caller places getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent while still
    // returning the layout's own root. With true it would return parent itself, and bind would
    // then treat parent as the root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id is written before every lookup, so when a lookup fails and control leaves the block, it
    // still holds the id that was not found.
    int id;
    // The labeled block sends any failed lookup to the single error path below. Reaching the
    // return inside it means every view was found.
    missingId: {
      id = R.id.adViewBanner1;
      AdView adViewBanner1 = rootView.findViewById(id);
      if (adViewBanner1 == null) {
        break missingId;
      }

      id = R.id.adViewBanner2;
      AdView adViewBanner2 = rootView.findViewById(id);
      if (adViewBanner2 == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_view_more_videos;
      MaterialButton btnViewMoreVideos = rootView.findViewById(id);
      if (btnViewMoreVideos == null) {
        break missingId;
      }

      id = R.id.empty_holder;
      // The included layout is fetched as a plain View and bound right away. A missing id inside
      // the holder therefore throws from its own bind before the later ids here are checked.
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }
      LayoutEmptyHolderBinding binding_emptyHolder = LayoutEmptyHolderBinding.bind(emptyHolder);

      id = R.id.home_swipe_refresh;
      SwipeRefreshLayout homeSwipeRefresh = rootView.findViewById(id);
      if (homeSwipeRefresh == null) {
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

      id = R.id.nsv_content;
      NestedScrollView nsvContent = rootView.findViewById(id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_header;
      RecyclerView rvHeader = rootView.findViewById(id);
      if (rvHeader == null) {
        break missingId;
      }

      id = R.id.rv_playlist_holder;
      RecyclerView rvPlaylistHolder = rootView.findViewById(id);
      if (rvPlaylistHolder == null) {
        break missingId;
      }

      id = R.id.rv_video_by_category;
      RecyclerView rvVideoByCategory = rootView.findViewById(id);
      if (rvVideoByCategory == null) {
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

      id = R.id.tv_empty_video_by_category;
      TextView tvEmptyVideoByCategory = rootView.findViewById(id);
      if (tvEmptyVideoByCategory == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds. A root of any other type throws
      // ClassCastException instead of the missing-id exception.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, adViewBanner1, adViewBanner2,
          appBar, btnViewMoreVideos, binding_emptyHolder, homeSwipeRefresh, binding_loadingHolder,
          binding_noConnectionHolder, nsvContent, rvCategory, rvHeader, rvPlaylistHolder,
          rvVideoByCategory, shimmeringContent, toolbar, tvEmptyVideoByCategory);
    }
    // Example: if rv_header is absent, the checks up to rv_category pass and id is R.id.rv_header
    // at the break. getResourceName then yields a name ending in id/rv_header for the message.
    // Only the first missing id in the fixed lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
