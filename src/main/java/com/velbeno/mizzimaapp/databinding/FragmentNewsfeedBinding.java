/*
 * Inflates the fragment_newsfeed layout, or takes one already inflated, and gathers twelve of its
 * views into final fields so callers reach them without further lookups. Both inflate overloads
 * end in bind. bind finds every view by id and wraps the three included sublayouts in their own
 * binding classes. Only after all of that does it call the private constructor, so a returned
 * object never holds a missing view. A layout lacking any required id makes bind throw rather than
 * return a partial binding.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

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
import com.google.android.material.tabs.TabLayout;

/**
 * Instances come only from bind through the private constructor, so each field below is assigned
 * once and stays non-null for the binding's lifetime.
 */
public final class FragmentNewsfeedBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the ViewBinding return type to CoordinatorLayout; bind
   * casts the given view to that class, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View bgDim;

  @NonNull
  public final ImageButton btnCreate;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Holds a binding, not a raw view: the included layout found at empty_holder is wrapped so its
   * own children are reached through this object.
   */
  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final RecyclerView rvPost;

  /**
   * Same pattern as the other included layouts: the view at sheet_options is wrapped in its own
   * binding.
   */
  @NonNull
  public final SheetOptionsBinding sheetOptions;

  @NonNull
  public final ShimmerFrameLayout shimmeringContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentNewsfeedBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View bgDim, @NonNull ImageButton btnCreate, @NonNull ConstraintLayout clContent,
      @NonNull LayoutEmptyHolderBinding emptyHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder, @NonNull RecyclerView rvPost,
      @NonNull SheetOptionsBinding sheetOptions, @NonNull ShimmerFrameLayout shimmeringContent,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bgDim = bgDim;
    this.btnCreate = btnCreate;
    this.clContent = clContent;
    this.emptyHolder = emptyHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.rvPost = rvPost;
    this.sheetOptions = sheetOptions;
    this.shimmeringContent = shimmeringContent;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsfeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout parameters from a parent
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsfeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout parameters
    // for the root. Attaching happens by hand afterwards, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_newsfeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsfeedBinding bind(@NonNull View rootView) {
    // Any view that is not found ends the block and is reported by its id below.
    int id;
    // Each step stores the id before its lookup, so when a break leaves the block, id names the
    // first missing view in this order. For example, if app_bar is found but bg_dim is not, the
    // error reports bg_dim and the later lookups never run.
    missingId: {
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

      id = R.id.btn_create;
      ImageButton btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.empty_holder;
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }
      // The sublayout's own bind runs here and can itself throw for a child missing inside that
      // included layout, before the remaining ids below are checked.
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

      // Reached only when all twelve lookups succeeded; the cast assumes the root view is a
      // CoordinatorLayout.
      return new FragmentNewsfeedBinding((CoordinatorLayout) rootView, appBar, bgDim, btnCreate,
          clContent, binding_emptyHolder, binding_noConnectionHolder, rvPost, binding_sheetOptions,
          shimmeringContent, swipeRefresh, tabLayout, toolbar);
    }
    // getResourceName turns the numeric id into its full name, in package:id/entry form, so the
    // message names the view, for instance ending in id/bg_dim, rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
