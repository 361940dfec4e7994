/*
 * Binds the magazine filter screen layout to typed fields: month and year text inputs with their
 * wrapping input layouts, a result list, a label, a toolbar and back button, and two included
 * layouts for loading and empty results. Inflation hands the new tree to bind, which looks up each
 * id in order and builds the object only when none is missing. The two included layouts are stored
 * as nested bindings.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * An instance exists only after every listed view was found; its fields never change afterwards.
 */
public final class ActivityMagazineFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Built from the view at empty_results_holder, so the field name and the id differ.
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
  public final RecyclerView rvFilterMagazines;

  /**
   * Bound to the id named textView as it stands in the layout.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextInputLayout tilMonth;

  @NonNull
  public final TextInputLayout tilYear;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; instances come only from bind.
   */
  private ActivityMagazineFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull LayoutEmptyResultHolderBinding emptyResultsHolder,
      @NonNull TextInputEditText etMonth, @NonNull TextInputEditText etYear,
      @NonNull LoadingHolderBinding loadingHolder, @NonNull RecyclerView rvFilterMagazines,
      @NonNull TextView textView, @NonNull TextInputLayout tilMonth,
      @NonNull TextInputLayout tilYear, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyResultsHolder = emptyResultsHolder;
    this.etMonth = etMonth;
    this.etYear = etYear;
    this.loadingHolder = loadingHolder;
    this.rvFilterMagazines = rvFilterMagazines;
    this.textView = textView;
    this.tilMonth = tilMonth;
    this.tilYear = tilYear;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMagazineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagazineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a non-null parent still
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_magazine_filter, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagazineFilterBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // A null lookup breaks out with id still naming that view; the code after the block reports
    // it.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.empty_results_holder;
      View emptyResultsHolder = rootView.findViewById(id);
      if (emptyResultsHolder == null) {
        break missingId;
      }
      // The include is checked as a plain View first, so its absence is reported as
      // empty_results_holder.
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
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.rv_filter_magazines;
      RecyclerView rvFilterMagazines = rootView.findViewById(id);
      if (rvFilterMagazines == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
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

      // Reached only when every lookup found its view; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityMagazineFilterBinding((ConstraintLayout) rootView, btnBack,
          binding_emptyResultsHolder, etMonth, etYear, binding_loadingHolder, rvFilterMagazines,
          textView, tilMonth, tilYear, toolbar);
    }
    // Turns the integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
