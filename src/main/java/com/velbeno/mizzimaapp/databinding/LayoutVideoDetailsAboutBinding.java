/*
 * Binds the layout_video_details_about layout to typed, non-null fields: three chip groups, the
 * trailer list and four title texts. The inflate overloads build the view tree and pass its root
 * to bind, and bind can also be called on a tree that already exists. bind resolves all eight ids
 * in a fixed order and constructs the object only after every one is found, so a returned binding
 * never holds a null view. The constructor is private, so these static methods are the only way to
 * obtain an instance.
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
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.chip.ChipGroup;

public final class LayoutVideoDetailsAboutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The ConstraintLayout cast that fills it happens at construction,
   * after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroupCasts;

  @NonNull
  public final ChipGroup chipGroupDirector;

  @NonNull
  public final ChipGroup chipGroupProductionCompany;

  @NonNull
  public final RecyclerView rvTrailer;

  @NonNull
  public final TextView tvTitleCasts;

  @NonNull
  public final TextView tvTitleDirector;

  @NonNull
  public final TextView tvTitleProductionCompany;

  @NonNull
  public final TextView tvTitleTrailers;

  private LayoutVideoDetailsAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroupCasts, @NonNull ChipGroup chipGroupDirector,
      @NonNull ChipGroup chipGroupProductionCompany, @NonNull RecyclerView rvTrailer,
      @NonNull TextView tvTitleCasts, @NonNull TextView tvTitleDirector,
      @NonNull TextView tvTitleProductionCompany, @NonNull TextView tvTitleTrailers) {
    this.rootView = rootView;
    this.chipGroupCasts = chipGroupCasts;
    this.chipGroupDirector = chipGroupDirector;
    this.chipGroupProductionCompany = chipGroupProductionCompany;
    this.rvTrailer = rvTrailer;
    this.tvTitleCasts = tvTitleCasts;
    this.tvTitleDirector = tvTitleDirector;
    this.tvTitleProductionCompany = tvTitleProductionCompany;
    this.tvTitleTrailers = tvTitleTrailers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoDetailsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDetailsAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; when the caller asks for attachment, addView does
    // it below. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_video_details_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDetailsAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the listed order, and the first null leaves the block with id still set to
    // that lookup. For example, if both rv_trailer and tv_title_casts are absent, the message
    // names rv_trailer. Each result is assigned to a typed local, so a view with the right id but
    // another class fails with ClassCastException instead.
    missingId: {
      id = R.id.chip_group_casts;
      ChipGroup chipGroupCasts = rootView.findViewById(id);
      if (chipGroupCasts == null) {
        break missingId;
      }

      id = R.id.chip_group_director;
      ChipGroup chipGroupDirector = rootView.findViewById(id);
      if (chipGroupDirector == null) {
        break missingId;
      }

      id = R.id.chip_group_production_company;
      ChipGroup chipGroupProductionCompany = rootView.findViewById(id);
      if (chipGroupProductionCompany == null) {
        break missingId;
      }

      id = R.id.rv_trailer;
      RecyclerView rvTrailer = rootView.findViewById(id);
      if (rvTrailer == null) {
        break missingId;
      }

      id = R.id.tv_title_casts;
      TextView tvTitleCasts = rootView.findViewById(id);
      if (tvTitleCasts == null) {
        break missingId;
      }

      id = R.id.tv_title_director;
      TextView tvTitleDirector = rootView.findViewById(id);
      if (tvTitleDirector == null) {
        break missingId;
      }

      id = R.id.tv_title_production_company;
      TextView tvTitleProductionCompany = rootView.findViewById(id);
      if (tvTitleProductionCompany == null) {
        break missingId;
      }

      id = R.id.tv_title_trailers;
      TextView tvTitleTrailers = rootView.findViewById(id);
      if (tvTitleTrailers == null) {
        break missingId;
      }

      // Reached only when all eight views exist. A root that is not a ConstraintLayout is
      // therefore rejected only after every id resolved.
      return new LayoutVideoDetailsAboutBinding((ConstraintLayout) rootView, chipGroupCasts,
          chipGroupDirector, chipGroupProductionCompany, rvTrailer, tvTitleCasts, tvTitleDirector,
          tvTitleProductionCompany, tvTitleTrailers);
    }
    // Only the break path gets here. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
