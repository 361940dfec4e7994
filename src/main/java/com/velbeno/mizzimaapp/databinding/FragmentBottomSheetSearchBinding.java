/*
 * Wraps the views of the fragment_bottom_sheet_search layout in typed fields, so callers reach
 * them without their own lookups. Both inflate overloads create the view tree and pass its root to
 * bind. bind finds each required id under that root and wraps the three included holder layouts in
 * their own binding classes. Only then does it call the private constructor, so an instance exists
 * only when every view was found. The fields are final and set once, and getRoot returns the same
 * ConstraintLayout each time.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBottomSheetSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Holds the binding of the included layout rather than the raw view, so the holder's children
   * are reached through this object's own fields.
   */
  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  @NonNull
  public final TextInputEditText etSearch;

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
  public final ShimmerFrameLayout shimmeringContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextInputLayout tilSearch;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final View view;

  private FragmentBottomSheetSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton btnBack,
      @NonNull LayoutEmptyHolderBinding emptyHolder, @NonNull TextInputEditText etSearch,
      @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder, @NonNull RecyclerView rvNews,
      @NonNull RecyclerView rvPodcast, @NonNull RecyclerView rvVideo,
      @NonNull ShimmerFrameLayout shimmeringContent, @NonNull TabLayout tabLayout,
      @NonNull TextInputLayout tilSearch, @NonNull TextView tvSearchTitle, @NonNull View view) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.emptyHolder = emptyHolder;
    this.etSearch = etSearch;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.rvNews = rvNews;
    this.rvPodcast = rvPodcast;
    this.rvVideo = rvVideo;
    this.shimmeringContent = shimmeringContent;
    this.tabLayout = tabLayout;
    this.tilSearch = tilSearch;
    this.tvSearchTitle = tvSearchTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast and stored; nothing is inflated again.
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies the root's LayoutParams,
    // and attaching is done separately below, so bind always receives the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_search, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; the caller must then pass a non-null parent,
      // because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below it. Reaching the return
    // means all fourteen lookups succeeded.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.empty_holder;
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }
      // The included holder is bound at once, so a view missing inside it throws here, before the
      // remaining ids are checked.
      LayoutEmptyHolderBinding binding_emptyHolder = LayoutEmptyHolderBinding.bind(emptyHolder);

      id = R.id.et_search;
      TextInputEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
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

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.til_search;
      TextInputLayout tilSearch = rootView.findViewById(id);
      if (tilSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_title;
      TextView tvSearchTitle = rootView.findViewById(id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout; any other root type gives a
      // ClassCastException instead of the missing-view error.
      return new FragmentBottomSheetSearchBinding((ConstraintLayout) rootView, appBar, btnBack,
          binding_emptyHolder, etSearch, binding_loadingHolder, binding_noConnectionHolder, rvNews,
          rvPodcast, rvVideo, shimmeringContent, tabLayout, tilSearch, tvSearchTitle, view);
    }
    // id still holds the lookup that failed. Lookups run in a fixed alphabetical order, so if both
    // et_search and rv_news are absent, only et_search is named, and the message ends in
    // ":id/et_search".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
