/*
 * Inflates the fragment_podcast_category layout, or takes one already inflated, and keeps nine of
 * its views in final fields. The layout has a collapsing header: an app bar, a header image, a
 * toolbar, and scrollable content holding a list. Both inflate overloads lead to bind, which looks
 * up each id in a fixed order and calls the private constructor only when all are present. If any
 * id is absent, bind throws with the first missing one's name. No included sublayouts are wrapped
 * here, so every field is a plain view.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Built only by bind, so all nine fields are non-null for as long as the binding exists.
 */
public final class FragmentPodcastCategoryBinding implements ViewBinding {
  /**
   * bind casts the incoming view to CoordinatorLayout; a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as ImageView, so the view at btn_back must be an ImageView or a subclass; the assignment
   * in bind casts it.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvPlaylistHolder;

  /**
   * This is the appcompat Toolbar type, so the view at the toolbar id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentPodcastCategoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnBack,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView ivHeader,
      @NonNull NestedScrollView nsvContent, @NonNull RecyclerView rvPlaylistHolder,
      @NonNull Toolbar toolbar, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.collapsingToolbar = collapsingToolbar;
    this.ivHeader = ivHeader;
    this.nsvContent = nsvContent;
    this.rvPlaylistHolder = rvPlaylistHolder;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only provides layout parameters. Attaching is
    // done by addView afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_podcast_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastCategoryBinding bind(@NonNull View rootView) {
    // Any view that is not found ends the block and is reported by its id below.
    int id;
    // Because id is set before each lookup, a break leaves it pointing at the first view not
    // found. For example, if app_bar, btn_back and collapsing_toolbar exist but iv_header does
    // not, iv_header is reported and the remaining five lookups are skipped.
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

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = rootView.findViewById(id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rv_playlist_holder;
      RecyclerView rvPlaylistHolder = rootView.findViewById(id);
      if (rvPlaylistHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every one of the nine lookups returned a view.
      return new FragmentPodcastCategoryBinding((CoordinatorLayout) rootView, appBar, btnBack,
          collapsingToolbar, ivHeader, nsvContent, rvPlaylistHolder, toolbar, tvDescription,
          tvTitle);
    }
    // The numeric id is converted to its full resource name, in package:id/entry form, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
