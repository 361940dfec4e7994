/*
 * Binds the in-app purchase layout to typed view references: two ImageViews, a cancel ImageButton,
 * the purchase RecyclerView, a toolbar and three TextViews. inflate creates the tree from
 * R.layout.activity_in_app_purchase and delegates to bind. bind looks up all eight required IDs in
 * order and stops at the first one missing, throwing an exception that names it. A successful bind
 * leaves every public field non-null.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityInAppPurchaseBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; its ConstraintLayout type comes from the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgOpaque;

  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RecyclerView rvInAppPurchase;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvRestorePurchase;

  @NonNull
  public final TextView tvTermsAndConditions;

  /**
   * Reachable only through bind, so construction always follows a successful lookup of all eight
   * views.
   */
  private ActivityInAppPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgOpaque, @NonNull ImageButton btnCancel, @NonNull ImageView ivBackground,
      @NonNull RecyclerView rvInAppPurchase, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvRestorePurchase,
      @NonNull TextView tvTermsAndConditions) {
    this.rootView = rootView;
    this.bgOpaque = bgOpaque;
    this.btnCancel = btnCancel;
    this.ivBackground = ivBackground;
    this.rvInAppPurchase = rvInAppPurchase;
    this.textView = textView;
    this.toolbar = toolbar;
    this.tvRestorePurchase = tvRestorePurchase;
    this.tvTermsAndConditions = tvTermsAndConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload calls this with null and false, so the root is inflated without
   * parent layout params and is never attached. With attachToParent true, a non-null parent is
   * required.
   */
  @NonNull
  public static ActivityInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_in_app_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id holding the first absent view's ID. For
    // example, it holds R.id.toolbar if bg_opaque through textView were all found.
    missingId: {
      id = R.id.bg_opaque;
      ImageView bgOpaque = rootView.findViewById(id);
      if (bgOpaque == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      ImageButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.rv_in_app_purchase;
      RecyclerView rvInAppPurchase = rootView.findViewById(id);
      if (rvInAppPurchase == null) {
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

      id = R.id.tv_restore_purchase;
      TextView tvRestorePurchase = rootView.findViewById(id);
      if (tvRestorePurchase == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions;
      TextView tvTermsAndConditions = rootView.findViewById(id);
      if (tvTermsAndConditions == null) {
        break missingId;
      }

      return new ActivityInAppPurchaseBinding((ConstraintLayout) rootView, bgOpaque, btnCancel,
          ivBackground, rvInAppPurchase, textView, toolbar, tvRestorePurchase, tvTermsAndConditions);
    }
    // getResourceName maps the integer ID back to its resource name, so the NullPointerException
    // message identifies the layout entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
