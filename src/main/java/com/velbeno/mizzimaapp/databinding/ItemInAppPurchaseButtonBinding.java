/*
 * Wraps an item_in_app_purchase_button layout, a ConstraintLayout around one MaterialButton, and
 * exposes that button to callers. Both inflate overloads end in bind, which looks the button up by
 * ID and either builds the binding or throws a NullPointerException naming the missing ID.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;

public final class ItemInAppPurchaseButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnInAppItem;

  private ItemInAppPurchaseButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnInAppItem) {
    this.rootView = rootView;
    this.btnInAppItem = btnInAppItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInAppPurchaseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInAppPurchaseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_in_app_purchase_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInAppPurchaseButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup covers rootView and its descendants; a view with this ID of another class
      // triggers a ClassCastException at the cast rather than the missing-view error.
      id = R.id.btn_in_app_item;
      MaterialButton btnInAppItem = (MaterialButton) rootView.findViewById(id);
      if (btnInAppItem == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ItemInAppPurchaseButtonBinding((ConstraintLayout) rootView, btnInAppItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
