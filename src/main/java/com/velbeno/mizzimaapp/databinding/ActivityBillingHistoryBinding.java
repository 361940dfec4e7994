/*
 * Binds activity_billing_history's back and subscribe buttons, its billing-history RecyclerView
 * and an included empty-state layout. bind finds each view under the given root in a fixed order.
 * The included layout's root is wrapped in its own LayoutEmptyBillingHistoryHolderBinding, which
 * makes its own checks, so a failure can come from either class. All fields are final and set
 * once.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds direct references to the views of activity_billing_history.
 * bind throws when one of them is absent.
 */
public final class ActivityBillingHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnSubscribeNow;

  /**
   * A nested binding rather than a View, so the included layout's views are reached through it.
   */
  @NonNull
  public final LayoutEmptyBillingHistoryHolderBinding emptyBillingHistoryHolder;

  @NonNull
  public final RecyclerView rvBillingHistory;

  private ActivityBillingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnSubscribeNow,
      @NonNull LayoutEmptyBillingHistoryHolderBinding emptyBillingHistoryHolder,
      @NonNull RecyclerView rvBillingHistory) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSubscribeNow = btnSubscribeNow;
    this.emptyBillingHistoryHolder = emptyBillingHistoryHolder;
    this.rvBillingHistory = rvBillingHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params; attaching is done by addView, so bind
    // gets the layout root.
    View root = inflater.inflate(R.layout.activity_billing_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillingHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_subscribe_now;
      MaterialButton btnSubscribeNow = rootView.findViewById(id);
      if (btnSubscribeNow == null) {
        break missingId;
      }

      id = R.id.empty_billing_history_holder;
      // Found as a plain View and handed straight to the nested bind below, which checks the
      // included layout's own views.
      View emptyBillingHistoryHolder = rootView.findViewById(id);
      if (emptyBillingHistoryHolder == null) {
        break missingId;
      }
      // If the nested bind throws, its exception leaves this method without the missing-id message
      // below, and rv_billing_history is never looked up.
      LayoutEmptyBillingHistoryHolderBinding binding_emptyBillingHistoryHolder =
          LayoutEmptyBillingHistoryHolderBinding.bind(emptyBillingHistoryHolder);

      id = R.id.rv_billing_history;
      RecyclerView rvBillingHistory = rootView.findViewById(id);
      if (rvBillingHistory == null) {
        break missingId;
      }

      return new ActivityBillingHistoryBinding((ConstraintLayout) rootView, btnBack,
          btnSubscribeNow, binding_emptyBillingHistoryHolder, rvBillingHistory);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
