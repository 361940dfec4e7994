/*
 * Collects the eight views of the activity_phone_number_input layout into final fields: the
 * phone-number field and its TextInputLayout wrapper, the request and cancel controls, the scroll
 * view, two text views and the toolbar. The parameterless inflate delegates to the three-argument
 * one, which inflates without attaching, optionally adds the root to a parent, then calls bind.
 * bind looks up each id in a fixed order beneath the root and constructs the object only when
 * every view is present. Otherwise it throws a NullPointerException naming the first id it could
 * not find. No include bindings are involved, so each field is a plain widget.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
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

public final class ActivityPhoneNumberInputBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it with the ConstraintLayout type that ViewBinding
   * callers receive.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored as a TextView, not a button class; the layout's view at btn_cancel must be a TextView
   * or a subclass of it.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final MaterialButton btnRequestOtp;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final ScrollView nestedScrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPhoneNumberInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull MaterialButton btnRequestOtp,
      @NonNull TextInputEditText etPhoneNumber, @NonNull ScrollView nestedScrollView,
      @NonNull TextView textView, @NonNull TextView textView5,
      @NonNull TextInputLayout tilPhoneNumber, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRequestOtp = btnRequestOtp;
    this.etPhoneNumber = etPhoneNumber;
    this.nestedScrollView = nestedScrollView;
    this.textView = textView;
    this.textView5 = textView5;
    this.tilPhoneNumber = tilPhoneNumber;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root itself, which bind then searches
    // beneath.
    View root = inflater.inflate(R.layout.activity_phone_number_input, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberInputBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // findViewById is generic, so a view whose class does not fit TextView makes this assignment
      // throw ClassCastException rather than return null.
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_request_otp;
      MaterialButton btnRequestOtp = rootView.findViewById(id);
      if (btnRequestOtp == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      TextInputEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.til_phone_number;
      TextInputLayout tilPhoneNumber = rootView.findViewById(id);
      if (tilPhoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast relies on the layout's root element being a ConstraintLayout.
      return new ActivityPhoneNumberInputBinding((ConstraintLayout) rootView, btnCancel,
          btnRequestOtp, etPhoneNumber, nestedScrollView, textView, textView5, tilPhoneNumber,
          toolbar);
    }
    // id holds whichever lookup broke out; if only toolbar were absent, all seven earlier checks
    // pass and the message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
