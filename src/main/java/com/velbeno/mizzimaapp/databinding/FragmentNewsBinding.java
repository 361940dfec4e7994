/*
 * Collects the views of fragment_news into one object. These are a banner ad, month and year text
 * fields with their TextInputLayout wrappers, a filter text view, a list inside a swipe-refresh
 * container, a website button, a toolbar and title, and three included state holders for empty
 * results, loading and no connection. inflate produces the layout and passes its root to bind.
 * bind resolves the fourteen required references in a fixed order, binding each holder through its
 * own binding class as soon as it is found, and throws naming the first absent id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNewsBinding implements ViewBinding {
  /**
   * The layout root as a ConstraintLayout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adViewBanner1;

  /**
   * Declared as TextView rather than a button type, so only TextView members are available through
   * this reference.
   */
  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final MaterialButton btnGoToWebsiteNow;

  /**
   * A nested binding over the included empty-results layout. Its own bind has already verified
   * that layout's required views.
   */
  @NonNull
  public final LayoutEmptyResultHolderBinding emptyResultsHolder;

  @NonNull
  public final TextInputEditText etMonth;

  @NonNull
  public final TextInputEditText etYear;

  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final RecyclerView rvPlaylistHolder;

  @NonNull
  public final SwipeRefreshLayout swMagazines;

  @NonNull
  public final TextInputLayout tilMonth;

  @NonNull
  public final TextInputLayout tilYear;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all fourteen references present.
   */
  private FragmentNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView adViewBanner1, @NonNull TextView btnFilter,
      @NonNull MaterialButton btnGoToWebsiteNow,
      @NonNull LayoutEmptyResultHolderBinding emptyResultsHolder,
      @NonNull TextInputEditText etMonth, @NonNull TextInputEditText etYear,
      @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull RecyclerView rvPlaylistHolder, @NonNull SwipeRefreshLayout swMagazines,
      @NonNull TextInputLayout tilMonth, @NonNull TextInputLayout tilYear,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adViewBanner1 = adViewBanner1;
    this.btnFilter = btnFilter;
    this.btnGoToWebsiteNow = btnGoToWebsiteNow;
    this.emptyResultsHolder = emptyResultsHolder;
    this.etMonth = etMonth;
    this.etYear = etYear;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.rvPlaylistHolder = rvPlaylistHolder;
    this.swMagazines = swMagazines;
    this.tilMonth = tilMonth;
    this.tilYear = tilYear;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when parent is given,
    // and that root is what bind searches.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    // This path dereferences parent, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Updated before each findViewById, so at the error path it names exactly the lookup that
    // returned null.
    int id;
    // Every lookup below follows the same pattern: a null result breaks out of this labeled block
    // to the throw, and success falls through to the next one.
    missingId: {
      id = R.id.adViewBanner1;
      AdView adViewBanner1 = rootView.findViewById(id);
      if (adViewBanner1 == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      TextView btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_go_to_website_now;
      MaterialButton btnGoToWebsiteNow = rootView.findViewById(id);
      if (btnGoToWebsiteNow == null) {
        break missingId;
      }

      id = R.id.empty_results_holder;
      // The included root is found as a View and handed straight to
      // LayoutEmptyResultHolderBinding.bind. Any id missing inside it throws there, before
      // et_month and the later ids are checked.
      View emptyResultsHolder = rootView.findViewById(id);
      if (emptyResultsHolder == null) {
        break missingId;
      }
      LayoutEmptyResultHolderBinding binding_emptyResultsHolder = LayoutEmptyResultHolderBinding.bind(emptyResultsHolder);

      id = R.id.et_month;
      TextInputEditText etMonth = rootView.findViewById(id);
      if (etMonth == null) {
        break missingId;
      }

      id = R.id.et_year;
      TextInputEditText etYear = rootView.findViewById(id);
      if (etYear == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      // Same approach for the loading holder: it is bound as soon as its root is found, ahead of
      // the no_connection_holder lookup.
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.rv_playlist_holder;
      RecyclerView rvPlaylistHolder = rootView.findViewById(id);
      if (rvPlaylistHolder == null) {
        break missingId;
      }

      id = R.id.sw_magazines;
      SwipeRefreshLayout swMagazines = rootView.findViewById(id);
      if (swMagazines == null) {
        break missingId;
      }

      id = R.id.til_month;
      TextInputLayout tilMonth = rootView.findViewById(id);
      if (tilMonth == null) {
        break missingId;
      }

      id = R.id.til_year;
      TextInputLayout tilYear = rootView.findViewById(id);
      if (tilYear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentNewsBinding((ConstraintLayout) rootView, adViewBanner1, btnFilter,
          btnGoToWebsiteNow, binding_emptyResultsHolder, etMonth, etYear, binding_loadingHolder,
          binding_noConnectionHolder, rvPlaylistHolder, swMagazines, tilMonth, tilYear, toolbar,
          tvTitle);
    }
    // Example: a layout without til_year passes the checks through til_month, breaks with id set
    // to R.id.til_year, and reports a resource name ending in id/til_year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
