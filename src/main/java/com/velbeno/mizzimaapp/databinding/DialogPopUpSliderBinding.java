/*
 * Wraps the dialog_pop_up_slider layout, a ConstraintLayout with a close ImageView and a
 * RecyclerView, as final non-null fields. bind checks btn_close then pop_up_rv_slider and
 * constructs the object only when both are found.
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

public final class DialogPopUpSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Bound with no adapter or layout manager set.
   */
  @NonNull
  public final RecyclerView popUpRvSlider;

  private DialogPopUpSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull RecyclerView popUpRvSlider) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.popUpRvSlider = popUpRvSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopUpSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopUpSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is always the inflated root, and it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pop_up_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopUpSliderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.pop_up_rv_slider;
      RecyclerView popUpRvSlider = rootView.findViewById(id);
      if (popUpRvSlider == null) {
        break missingId;
      }

      // Both lookups succeeded, so the root is cast to ConstraintLayout; another root type throws
      // ClassCastException.
      return new DialogPopUpSliderBinding((ConstraintLayout) rootView, btnClose, popUpRvSlider);
    }
    // If btn_close is missing, pop_up_rv_slider is never looked up and the message names
    // btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
