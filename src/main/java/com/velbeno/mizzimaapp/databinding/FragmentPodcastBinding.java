/*
 * Inflates the fragment_podcast layout, or takes one already inflated, and collects ten of its
 * views into final fields for direct use. Both inflate overloads finish in bind. bind looks up
 * each id in a fixed order and wraps the two included sublayouts, loading_holder and
 * no_connection_holder, in their own bindings. It builds the object only when every lookup
 * succeeded, and otherwise throws with the name of the first missing id. getRoot returns the
 * ConstraintLayout at the top of the tree.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Construction is possible only through bind, so each public field is set exactly once and is
 * never null.
 */
public final class FragmentPodcastBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so passing a root of another class throws
   * ClassCastException instead of producing a binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adViewBanner1;

  @NonNull
  public final ImageButton btnSearch;

  /**
   * Holds the binding of the included loading_holder layout rather than the view itself, giving
   * typed access to that sublayout's children.
   */
  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final RecyclerView rvCategory;

  /**
   * A second, separate RecyclerView, found under rv_playlist_holder; it is distinct from
   * rvCategory and looked up after it.
   */
  @NonNull
  public final RecyclerView rvPlaylistHolder;

  @NonNull
  public final SwipeRefreshLayout swPodcast;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvFeaturedTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentPodcastBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adViewBanner1,
      @NonNull ImageButton btnSearch, @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvPlaylistHolder,
      @NonNull SwipeRefreshLayout swPodcast, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvFeaturedTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adViewBanner1 = adViewBanner1;
    this.btnSearch = btnSearch;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.rvCategory = rvCategory;
    this.rvPlaylistHolder = rvPlaylistHolder;
    this.swPodcast = swPodcast;
    this.toolbar = toolbar;
    this.tvFeaturedTitle = tvFeaturedTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent, when non-null, only shapes the root's layout
    // parameters. The manual addView below means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastBinding bind(@NonNull View rootView) {
    // Any view that is not found ends the block and is reported by its id below.
    int id;
    // id is overwritten just before each lookup, so after a break it still holds the id that
    // failed. If adViewBanner1 and btn_search are found but loading_holder is not, the message
    // names loading_holder and nothing after it is searched.
    missingId: {
      id = R.id.adViewBanner1;
      // The lookup's generic return type is cast to AdView on assignment, so a view of another
      // class at this id throws ClassCastException here rather than breaking out.
      AdView adViewBanner1 = rootView.findViewById(id);
      if (adViewBanner1 == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageButton btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      // The sublayout's own bind may throw for a child missing inside loading_holder, before
      // no_connection_holder and the later ids are checked.
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.rv_category;
      RecyclerView rvCategory = rootView.findViewById(id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_playlist_holder;
      RecyclerView rvPlaylistHolder = rootView.findViewById(id);
      if (rvPlaylistHolder == null) {
        break missingId;
      }

      id = R.id.sw_podcast;
      SwipeRefreshLayout swPodcast = rootView.findViewById(id);
      if (swPodcast == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_featured_title;
      TextView tvFeaturedTitle = rootView.findViewById(id);
      if (tvFeaturedTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if all ten lookups found a view.
      return new FragmentPodcastBinding((ConstraintLayout) rootView, adViewBanner1, btnSearch,
          binding_loadingHolder, binding_noConnectionHolder, rvCategory, rvPlaylistHolder,
          swPodcast, toolbar, tvFeaturedTitle, tvTitle);
    }
    // The id is turned into its full resource name, in package:id/entry form, so the message names
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
