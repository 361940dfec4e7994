/*
 * Holds typed references to the promo-code entry screen: a ConstraintLayout root with a toolbar, a
 * back button, a title text, a TextInputLayout wrapping the code field, and the enter button.
 * Callers inflate activity_enter_promo_code with one of the inflate overloads, or bind an existing
 * root. bind looks up the six views in field order and passes them to the private constructor,
 * which only stores them.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityEnterPromoCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnEnter;

  /**
   * The edit text and its wrapping TextInputLayout are bound as separate fields, so code can reach
   * the field's text and the wrapper's own properties without going through one to get the other.
   */
  @NonNull
  public final TextInputEditText etPromoCode;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextInputLayout tilPromoCode;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityEnterPromoCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull MaterialButton btnEnter,
      @NonNull TextInputEditText etPromoCode, @NonNull TextView textView,
      @NonNull TextInputLayout tilPromoCode, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEnter = btnEnter;
    this.etPromoCode = etPromoCode;
    this.textView = textView;
    this.tilPromoCode = tilPromoCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent;
    // attaching happens by hand below when requested.
    View root = inflater.inflate(R.layout.activity_enter_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view. For example, if til_promo_code is absent but the four views
   * before it exist, the block is left with id equal to R.id.til_promo_code and toolbar is never
   * looked up.
   */
  @NonNull
  public static ActivityEnterPromoCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_enter;
      MaterialButton btnEnter = rootView.findViewById(id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.et_promo_code;
      TextInputEditText etPromoCode = rootView.findViewById(id);
      if (etPromoCode == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.til_promo_code;
      TextInputLayout tilPromoCode = rootView.findViewById(id);
      if (tilPromoCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; the cast to ConstraintLayout fails
      // if the root has any other type.
      return new ActivityEnterPromoCodeBinding((ConstraintLayout) rootView, btnBack, btnEnter,
          etPromoCode, textView, tilPromoCode, toolbar);
    }
    // Resolves the numeric id to its package:type/entry name so the exception message names the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
