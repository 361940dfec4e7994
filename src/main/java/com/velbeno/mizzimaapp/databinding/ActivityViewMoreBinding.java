/*
 * Wraps the activity_view_more layout so callers reach its back button, included loading holder,
 * RecyclerView, toolbar and title text through final fields instead of repeated lookups. Both
 * inflate overloads lead into bind, which resolves every required id before calling the private
 * constructor, so a returned object never has a null field. A missing id ends binding with a
 * NullPointerException naming the resource.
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

public final class ActivityViewMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Holds the binding returned by LoadingHolderBinding.bind for the included layout, not the raw
   * view found under loading_holder.
   */
  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final RecyclerView rvViewMore;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvViewMoreTitle;

  private ActivityViewMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull LoadingHolderBinding loadingHolder, @NonNull RecyclerView rvViewMore,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvViewMoreTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loadingHolder = loadingHolder;
    this.rvViewMore = rvViewMore;
    this.toolbar = toolbar;
    this.tvViewMoreTitle = tvViewMoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout's own root rather than the parent, so
    // bind gets the right view while the parent still supplies layout params; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_view_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      // The include is bound as soon as its view is found, before the later ids are looked up.
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.rv_view_more;
      RecyclerView rvViewMore = rootView.findViewById(id);
      if (rvViewMore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_view_more_title;
      TextView tvViewMoreTitle = rootView.findViewById(id);
      if (tvViewMoreTitle == null) {
        break missingId;
      }

      return new ActivityViewMoreBinding((ConstraintLayout) rootView, btnBack,
          binding_loadingHolder, rvViewMore, toolbar, tvViewMoreTitle);
    }
    // Reached only through a break, so id still holds the first lookup, in the order above, that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
