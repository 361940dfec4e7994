/*
 * Wraps an inflated item_payment_icon layout so callers reach its FrameLayout root and its icon
 * ImageView as fields instead of looking them up. Both inflate variants load the layout and hand
 * the root to bind, which looks the icon up once and builds the instance through the private
 * constructor.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

/**
 * Holds direct references to the views of item_payment_icon.
 * bind throws when one of them is absent.
 */
public final class ItemPaymentIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPaymentIcon;

  private ItemPaymentIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPaymentIcon) {
    this.rootView = rootView;
    this.ivPaymentIcon = ivPaymentIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets parent supply the root's layout params,
    // and adding it afterwards keeps attaching under the caller's control.
    View root = inflater.inflate(R.layout.item_payment_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_payment_icon;
      ImageView ivPaymentIcon = rootView.findViewById(id);
      if (ivPaymentIcon == null) {
        break missingId;
      }

      // The cast assumes rootView is the FrameLayout root of this layout; any other root type
      // throws ClassCastException here.
      return new ItemPaymentIconBinding((FrameLayout) rootView, ivPaymentIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
