/*
 * Binds the live TV list layout to typed references: a back ImageView, the included loading
 * holder, the rvLiveTvs RecyclerView, a MaterialToolbar and a TextView. inflate builds the tree
 * from R.layout.activity_live_t_v_list and hands it to bind. bind checks the five IDs in order,
 * wraps the loading holder in LoadingHolderBinding, and returns an instance only when all five are
 * found.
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

public final class ActivityLiveTVListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Stores the included layout's binding, not its root View, so the holder's own children are
   * reached through it.
   */
  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final RecyclerView rvLiveTvs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvLiveTvs;

  /**
   * Private; bind is the only caller and invokes it after all five lookups succeed.
   */
  private ActivityLiveTVListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull LoadingHolderBinding loadingHolder,
      @NonNull RecyclerView rvLiveTvs, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvLiveTvs) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loadingHolder = loadingHolder;
    this.rvLiveTvs = rvLiveTvs;
    this.toolbar = toolbar;
    this.tvLiveTvs = tvLiveTvs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveTVListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTVListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params, and attachment happens separately. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_t_v_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTVListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      // Fetched as a plain View because it is only handed to LoadingHolderBinding.bind, which runs
      // after the null check.
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.rv_live_tvs;
      RecyclerView rvLiveTvs = rootView.findViewById(id);
      if (rvLiveTvs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_live_tvs;
      TextView tvLiveTvs = rootView.findViewById(id);
      if (tvLiveTvs == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityLiveTVListBinding((ConstraintLayout) rootView, btnBack,
          binding_loadingHolder, rvLiveTvs, toolbar, tvLiveTvs);
    }
    // Reached only via a break, so id names the first missing view; for example, it is
    // R.id.rv_live_tvs if btn_back and loading_holder exist but that list does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
