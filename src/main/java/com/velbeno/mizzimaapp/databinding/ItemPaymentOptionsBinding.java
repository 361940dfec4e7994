/*
 * Wraps an inflated item_payment_options row, exposing ivOptionIcon, ivSelected and
 * tvOptionPayment as fields on its ConstraintLayout root. Both inflate variants inflate the layout
 * and funnel into bind, and bind resolves each view in turn and only then constructs the instance,
 * so a returned binding always has all three views.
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
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

/**
 * Holds direct references to the views of item_payment_options.
 * bind throws when one of them is absent.
 */
public final class ItemPaymentOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOptionIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvOptionPayment;

  private ItemPaymentOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOptionIcon, @NonNull ImageView ivSelected,
      @NonNull TextView tvOptionPayment) {
    this.rootView = rootView;
    this.ivOptionIcon = ivOptionIcon;
    this.ivSelected = ivSelected;
    this.tvOptionPayment = tvOptionPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes get no layout params from one; inside a list
    // or container, use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being looked up, so when a lookup fails the break leaves it naming
    // exactly that view; for example, a missing iv_selected stops the search before
    // tv_option_payment is tried.
    missingId: {
      id = R.id.iv_option_icon;
      ImageView ivOptionIcon = rootView.findViewById(id);
      if (ivOptionIcon == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_option_payment;
      TextView tvOptionPayment = rootView.findViewById(id);
      if (tvOptionPayment == null) {
        break missingId;
      }

      return new ItemPaymentOptionsBinding((ConstraintLayout) rootView, ivOptionIcon, ivSelected,
          tvOptionPayment);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
