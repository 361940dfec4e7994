/*
 * Wraps a layout whose root is itself a Chip, so the binding holds no child views and exposes only
 * that root. inflate builds the root from R.layout.item_chip_text_only, and bind casts it.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.chip.Chip;

public final class ItemChipTextOnlyBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ItemChipTextOnlyBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipTextOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipTextOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chip_text_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipTextOnlyBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed and produce a binding with a null root; with this
    // check a null argument fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a Chip throws ClassCastException here.
    return new ItemChipTextOnlyBinding((Chip) rootView);
  }
}
