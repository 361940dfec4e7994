/*
 * Wraps the views of the dialog_scan_qr layout in one object whose public fields give typed,
 * direct access to thirteen child views, plus the ConstraintLayout root. Callers either inflate
 * the layout through an inflate overload or pass an already inflated view to bind. Both paths end
 * in bind, which looks up each child by id, and the private constructor only stores what bind
 * found. A layout lacking any of these ids makes bind throw instead of returning a half-filled
 * object, so every public field is non-null once an instance exists.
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
import com.google.android.material.button.MaterialButton;

public final class DialogScanQrBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, so the root is always seen as a ConstraintLayout,
   * matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnEnterCodeForPromo;

  @NonNull
  public final MaterialButton btnInAppPurchase;

  @NonNull
  public final MaterialButton btnScanQrForPromo;

  @NonNull
  public final ConstraintLayout itemPaymentOptions;

  @NonNull
  public final ConstraintLayout itemPaymentOptionsLayout;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView line2;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View onClickView;

  @NonNull
  public final RecyclerView rvPaymentIcons;

  @NonNull
  public final TextView tvOtherPayOptions;

  @NonNull
  public final TextView tvPaymentTitle;

  /**
   * Only bind calls this, after every lookup has returned a view, so each argument is already
   * non-null and each field keeps that reference for the object's life.
   */
  private DialogScanQrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnEnterCodeForPromo, @NonNull MaterialButton btnInAppPurchase,
      @NonNull MaterialButton btnScanQrForPromo, @NonNull ConstraintLayout itemPaymentOptions,
      @NonNull ConstraintLayout itemPaymentOptionsLayout, @NonNull TextView line,
      @NonNull TextView line2, @NonNull ImageView logo, @NonNull View onClickView,
      @NonNull RecyclerView rvPaymentIcons, @NonNull TextView tvOtherPayOptions,
      @NonNull TextView tvPaymentTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEnterCodeForPromo = btnEnterCodeForPromo;
    this.btnInAppPurchase = btnInAppPurchase;
    this.btnScanQrForPromo = btnScanQrForPromo;
    this.itemPaymentOptions = itemPaymentOptions;
    this.itemPaymentOptionsLayout = itemPaymentOptionsLayout;
    this.line = line;
    this.line2 = line2;
    this.logo = logo;
    this.onClickView = onClickView;
    this.rvPaymentIcons = rvPaymentIcons;
    this.tvOtherPayOptions = tvOtherPayOptions;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is attached
    // nowhere; the caller must add getRoot() to a view tree or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and the root is added by hand below, so the inflater returns
    // the layout's own root for bind rather than the parent; a non-null parent still supplies that
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_scan_qr, parent, false);
    // With attachToParent true the parent must be non-null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanQrBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup assigns id first, so a break leaves id holding the view that was not found; if
    // rv_payment_icons were absent, the ten lookups before it succeed, the eleventh breaks past
    // the constructor, and the message below names that id.
    missingId: {
      id = R.id.btn_back;
      // findViewById searches rootView and its descendants and casts the result to the declared
      // type, so a view with this id but an unrelated class fails with ClassCastException, not the
      // missing-view error.
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_enter_code_for_promo;
      MaterialButton btnEnterCodeForPromo = rootView.findViewById(id);
      if (btnEnterCodeForPromo == null) {
        break missingId;
      }

      id = R.id.btn_in_app_purchase;
      MaterialButton btnInAppPurchase = rootView.findViewById(id);
      if (btnInAppPurchase == null) {
        break missingId;
      }

      id = R.id.btn_scan_qr_for_promo;
      MaterialButton btnScanQrForPromo = rootView.findViewById(id);
      if (btnScanQrForPromo == null) {
        break missingId;
      }

      id = R.id.item_payment_options;
      ConstraintLayout itemPaymentOptions = rootView.findViewById(id);
      if (itemPaymentOptions == null) {
        break missingId;
      }

      id = R.id.item_payment_options_layout;
      ConstraintLayout itemPaymentOptionsLayout = rootView.findViewById(id);
      if (itemPaymentOptionsLayout == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.on_click_view;
      View onClickView = rootView.findViewById(id);
      if (onClickView == null) {
        break missingId;
      }

      id = R.id.rv_payment_icons;
      RecyclerView rvPaymentIcons = rootView.findViewById(id);
      if (rvPaymentIcons == null) {
        break missingId;
      }

      id = R.id.tv_other_pay_options;
      TextView tvOtherPayOptions = rootView.findViewById(id);
      if (tvOtherPayOptions == null) {
        break missingId;
      }

      id = R.id.tv_payment_title;
      TextView tvPaymentTitle = rootView.findViewById(id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding any other root throws
      // ClassCastException here even when all children are found.
      return new DialogScanQrBinding((ConstraintLayout) rootView, btnBack, btnEnterCodeForPromo,
          btnInAppPurchase, btnScanQrForPromo, itemPaymentOptions, itemPaymentOptionsLayout, line,
          line2, logo, onClickView, rvPaymentIcons, tvOtherPayOptions, tvPaymentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
