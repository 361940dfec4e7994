/*
 * Binds item_package's selection indicator, price and title to final fields on a ConstraintLayout
 * root. inflate creates the row and passes its root to bind. bind checks iv_selected,
 * tv_payment_price and tv_payment_title in that order and throws a NullPointerException naming the
 * first one absent, so a binding never holds a null view.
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
 * Holds direct references to the views of item_package.
 * bind throws when one of them is absent.
 */
public final class ItemPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain ImageView; the binding holds no selection state of its own.
   */
  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvPaymentPrice;

  @NonNull
  public final TextView tvPaymentTitle;

  private ItemPackageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSelected,
      @NonNull TextView tvPaymentPrice, @NonNull TextView tvPaymentTitle) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvPaymentPrice = tvPaymentPrice;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching, when asked for, is the addView call
    // below; a null parent must therefore come with attachToParent false.
    View root = inflater.inflate(R.layout.item_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_selected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_payment_price;
      TextView tvPaymentPrice = rootView.findViewById(id);
      if (tvPaymentPrice == null) {
        break missingId;
      }

      id = R.id.tv_payment_title;
      TextView tvPaymentTitle = rootView.findViewById(id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      return new ItemPackageBinding((ConstraintLayout) rootView, ivSelected, tvPaymentPrice,
          tvPaymentTitle);
    }
    // getResourceName yields the full package:type/name string for the id the failed lookup used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
