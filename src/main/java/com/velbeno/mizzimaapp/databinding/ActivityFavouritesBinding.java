/*
 * Binds the favourites screen layout to typed view references, so callers reach each widget
 * through a field instead of repeated lookups. Either inflate overload builds the view tree from
 * R.layout.activity_favourites and hands its root to bind. bind resolves every required ID in a
 * fixed order and either returns a fully populated instance or throws naming the first ID it could
 * not find. The three included holders (empty, loading, no connection) are wrapped in their own
 * binding types, while the three RecyclerViews, the tabs and the toolbar are plain view
 * references.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFavouritesBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnBack;

  /**
   * Holds the binding of the included empty-state layout rather than its root View, so that
   * layout's own children are reachable through it.
   */
  @NonNull
  public final LayoutEmptyFavouritesHolderBinding emptyFavouriteHolder;

  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final RecyclerView rvPodcast;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so instances come only from bind, which calls it only after every argument has been
   * found in the tree.
   */
  private ActivityFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack,
      @NonNull LayoutEmptyFavouritesHolderBinding emptyFavouriteHolder,
      @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull RecyclerView rvNews, @NonNull RecyclerView rvPodcast, @NonNull RecyclerView rvVideo,
      @NonNull TabLayout tabLayout, @NonNull TextView textView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.emptyFavouriteHolder = emptyFavouriteHolder;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.rvNews = rvNews;
    this.rvPodcast = rvPodcast;
    this.rvVideo = rvVideo;
    this.tabLayout = tabLayout;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater with attachToRoot false, so the root gets layout params
    // suited to that parent without being added; adding happens below only when requested. When
    // attachToParent is true, parent is dereferenced, so it must then be non-null.
    View root = inflater.inflate(R.layout.activity_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavouritesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID before searching, so after a break id still names the missing
    // view. For example, if rv_podcast is absent, id equals R.id.rv_podcast when control leaves
    // the block, and the message ends with that resource's name.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.empty_favourite_holder;
      // Looked up as a plain View because only the included layout's binding needs a concrete
      // type; bind on the holder type runs only after the null check.
      View emptyFavouriteHolder = rootView.findViewById(id);
      if (emptyFavouriteHolder == null) {
        break missingId;
      }
      LayoutEmptyFavouritesHolderBinding binding_emptyFavouriteHolder = LayoutEmptyFavouritesHolderBinding.bind(emptyFavouriteHolder);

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

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type fails
      // here with ClassCastException, not with the missing-ID exception.
      return new ActivityFavouritesBinding((ConstraintLayout) rootView, appBar, btnBack,
          binding_emptyFavouriteHolder, binding_loadingHolder, binding_noConnectionHolder, rvNews,
          rvPodcast, rvVideo, tabLayout, textView, toolbar);
    }
    // Reached only by a break; getResourceName converts the numeric ID into its package:type/entry
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
