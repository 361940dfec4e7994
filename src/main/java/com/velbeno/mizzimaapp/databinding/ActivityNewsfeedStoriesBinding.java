/*
 * Binds the stories feed screen, whose root is a CoordinatorLayout holding an app bar with a
 * toolbar, a swipe-to-refresh list of posts, a shimmer placeholder, a dimming view, a content
 * container and three included layouts. Either inflate overload ends in bind. bind looks up every
 * view by id in field order and wraps each include's root in its own nested binding. It returns
 * the full set or throws on the first id it cannot find.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityNewsfeedStoriesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as a plain View, so any view class placed under bg_dim satisfies the lookup.
   */
  @NonNull
  public final View bgDim;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final RecyclerView rvPost;

  /**
   * A nested binding built from the root of the included options sheet, not the sheet's view
   * itself.
   */
  @NonNull
  public final SheetOptionsBinding sheetOptions;

  @NonNull
  public final ShimmerFrameLayout shimmeringContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityNewsfeedStoriesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View bgDim, @NonNull ConstraintLayout clContent,
      @NonNull LayoutEmptyHolderBinding emptyHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder, @NonNull RecyclerView rvPost,
      @NonNull SheetOptionsBinding sheetOptions, @NonNull ShimmerFrameLayout shimmeringContent,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bgDim = bgDim;
    this.clContent = clContent;
    this.emptyHolder = emptyHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.rvPost = rvPost;
    this.sheetOptions = sheetOptions;
    this.shimmeringContent = shimmeringContent;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsfeedStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsfeedStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // Attachment happens only through the explicit addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_newsfeed_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsfeedStoriesBinding bind(@NonNull View rootView) {
    // The first required view that cannot be found is reported by its resource name.
    int id;
    missingId: {
      // The order of these blocks fixes which id is reported. If app_bar is found and bg_dim is
      // not, the message names bg_dim, whatever else is absent.
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bg_dim;
      View bgDim = rootView.findViewById(id);
      if (bgDim == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      // For each included layout, the include's root is found first. Its nested binding is created
      // only after the null check, so a missing include is reported under its own id.
      id = R.id.empty_holder;
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }
      LayoutEmptyHolderBinding binding_emptyHolder = LayoutEmptyHolderBinding.bind(emptyHolder);

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.rv_post;
      RecyclerView rvPost = rootView.findViewById(id);
      if (rvPost == null) {
        break missingId;
      }

      // The options sheet is an include too, so a missing sheet_options is reported here as a
      // whole.
      id = R.id.sheet_options;
      View sheetOptions = rootView.findViewById(id);
      if (sheetOptions == null) {
        break missingId;
      }
      SheetOptionsBinding binding_sheetOptions = SheetOptionsBinding.bind(sheetOptions);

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

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Every one of the ten entries was found. The root must be a CoordinatorLayout, or the cast
      // throws ClassCastException.
      return new ActivityNewsfeedStoriesBinding((CoordinatorLayout) rootView, appBar, bgDim,
          clContent, binding_emptyHolder, binding_noConnectionHolder, rvPost, binding_sheetOptions,
          shimmeringContent, swipeRefresh, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
