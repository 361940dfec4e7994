/*
 * Exposes the views of the fragment_downloads layout as typed fields: an app bar, tab layout,
 * toolbar, swipe-refresh container, shimmer container, three RecyclerViews and two included holder
 * layouts. inflate builds the tree and always passes the root to bind. bind resolves each id in a
 * fixed order and binds both holders through their own binding classes. Only after every lookup
 * succeeds does it call the private constructor. A missing id throws a NullPointerException naming
 * that id, so no instance holds a null field.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDownloadsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A ConstraintLayout found by id under the root, distinct from rootView, which is also a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Stored as the holder's binding, so its children are reached through that object rather than by
   * further lookups here.
   */
  @NonNull
  public final LayoutEmptyDownloadsHolderBinding emptyDownloadsHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final RecyclerView rvPodcast;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final ShimmerFrameLayout shimmeringContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only path that sets these final fields, and it passes only views it
   * found.
   */
  private FragmentDownloadsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout clContent,
      @NonNull LayoutEmptyDownloadsHolderBinding emptyDownloadsHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder, @NonNull RecyclerView rvNews,
      @NonNull RecyclerView rvPodcast, @NonNull RecyclerView rvVideo,
      @NonNull ShimmerFrameLayout shimmeringContent, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clContent = clContent;
    this.emptyDownloadsHolder = emptyDownloadsHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.rvNews = rvNews;
    this.rvPodcast = rvPodcast;
    this.rvVideo = rvVideo;
    this.shimmeringContent = shimmeringContent;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout and stored.
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back. A non-null parent only lends
    // LayoutParams, and attaching is done by the check below.
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw after it; the return inside
    // needs all eleven views.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.empty_downloads_holder;
      View emptyDownloadsHolder = rootView.findViewById(id);
      if (emptyDownloadsHolder == null) {
        break missingId;
      }
      // The holder's own bind runs here and can throw for its internal views before
      // no_connection_holder is checked.
      LayoutEmptyDownloadsHolderBinding binding_emptyDownloadsHolder = LayoutEmptyDownloadsHolderBinding.bind(emptyDownloadsHolder);

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      // Bound with the same LayoutNoConnectionHolderBinding type the search sheet binding uses for
      // its no_connection_holder view.
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.rv_news;
      RecyclerView rvNews = rootView.findViewById(id);
      if (rvNews == null) {
        break missingId;
      }

      id = R.id.rv_podcast;
      RecyclerView rvPodcast = rootView.findViewById(id);
      if (rvPodcast == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.shimmering_content;
      ShimmerFrameLayout shimmeringContent = rootView.findViewById(id);
      if (shimmeringContent == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another type throws ClassCastException instead of
      // the missing-view error.
      return new FragmentDownloadsBinding((ConstraintLayout) rootView, appBar, clContent,
          binding_emptyDownloadsHolder, binding_noConnectionHolder, rvNews, rvPodcast, rvVideo,
          shimmeringContent, swipeRefresh, tabLayout, toolbar);
    }
    // id holds the lookup that failed; if swipe_refresh is absent, the message ends in
    // ":id/swipe_refresh" and tab_layout and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
