/*
 * Holds typed references to the eleven required views of the package selection layout: a back
 * ImageView, a next button, a LinearLayout, a NestedScrollView, a ProgressBar, a RecyclerView, a
 * TextView, a toolbar, a TouchWebView, and two included holders kept as nested bindings. Each
 * inflate overload inflates the layout detached and passes its root to bind, which also accepts a
 * root inflated elsewhere. bind checks the ids in alphabetical order of the field names, building
 * each nested binding as soon as its view is found, and either returns the full binding or throws
 * naming the first id that is missing.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.abccontent.mahartv.utils.customcomponents.TouchWebView;
import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityPackageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final LinearLayout llWvTc;

  @NonNull
  public final LoadingHolderBinding loadingHolder;

  /**
   * This is the androidx NestedScrollView, not android.widget.ScrollView, so the view under
   * nes_pacakge must be that class or a subclass or the lookup throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView nesPacakge;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvPackageOptions;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as TouchWebView, so the view under wv_terms_and_condition must be that class or a
   * subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final TouchWebView wvTermsAndCondition;

  private ActivityPackageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnNext, @NonNull LinearLayout llWvTc,
      @NonNull LoadingHolderBinding loadingHolder, @NonNull NestedScrollView nesPacakge,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvPackageOptions, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar, @NonNull TouchWebView wvTermsAndCondition) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.llWvTc = llWvTc;
    this.loadingHolder = loadingHolder;
    this.nesPacakge = nesPacakge;
    this.noConnectionHolder = noConnectionHolder;
    this.pbLoading = pbLoading;
    this.rvPackageOptions = rvPackageOptions;
    this.textView = textView;
    this.toolbar = toolbar;
    this.wvTermsAndCondition = wvTermsAndCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root itself; attaching happens
    // below, and requesting it with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_package_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageSelectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // With id set before each lookup, a failure leaves it naming that view; if pb_loading is
    // missing, both nested bindings have already been built and are dropped, and id equals
    // R.id.pb_loading when the block exits.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ll_wv_tc;
      LinearLayout llWvTc = rootView.findViewById(id);
      if (llWvTc == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.nes_pacakge;
      NestedScrollView nesPacakge = rootView.findViewById(id);
      if (nesPacakge == null) {
        break missingId;
      }

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      // Built immediately after its included view is found, before the remaining five lookups.
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_package_options;
      RecyclerView rvPackageOptions = rootView.findViewById(id);
      if (rvPackageOptions == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wv_terms_and_condition;
      TouchWebView wvTermsAndCondition = rootView.findViewById(id);
      if (wvTermsAndCondition == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout element, or this cast throws ClassCastException after
      // all eleven lookups have passed.
      return new ActivityPackageSelectBinding((ConstraintLayout) rootView, btnBack, btnNext,
          llWvTc, binding_loadingHolder, nesPacakge, binding_noConnectionHolder, pbLoading,
          rvPackageOptions, textView, toolbar, wvTermsAndCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
