/*
 * Holds typed references to the eleven required views of the OTP input layout, none of them
 * included layouts, so there are no nested bindings. Each inflate overload inflates the layout
 * detached and passes its root to bind, which looks up every id in alphabetical order of the field
 * names and throws naming the first one it cannot find. Once built, the binding only hands out
 * these references and the root via getRoot.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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

public final class ActivityOtpInputValidateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike back buttons typed as ImageView in other screen bindings, this one is a TextView, so
   * only TextView members are available through it.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final MaterialButton btnEnterOtp;

  @NonNull
  public final TextView btnResendOtp;

  @NonNull
  public final TextInputEditText etOtp;

  /**
   * Declared as android.widget.ScrollView, so a view under this id must be a ScrollView or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ScrollView nestedScrollView;

  @NonNull
  public final ProgressBar otpProgress;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextInputLayout tilOtp;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDuration;

  private ActivityOtpInputValidateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBack, @NonNull MaterialButton btnEnterOtp,
      @NonNull TextView btnResendOtp, @NonNull TextInputEditText etOtp,
      @NonNull ScrollView nestedScrollView, @NonNull ProgressBar otpProgress,
      @NonNull TextView textView, @NonNull TextView textView5, @NonNull TextInputLayout tilOtp,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEnterOtp = btnEnterOtp;
    this.btnResendOtp = btnResendOtp;
    this.etOtp = etOtp;
    this.nestedScrollView = nestedScrollView;
    this.otpProgress = otpProgress;
    this.textView = textView;
    this.textView5 = textView5;
    this.tilOtp = tilOtp;
    this.toolbar = toolbar;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpInputValidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpInputValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of the parent, so bind sees
    // the right view; attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_otp_input_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpInputValidateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Because id is set before each lookup, a null result leaves it naming the failing view; if
    // et_otp is absent, the break happens with id equal to R.id.et_otp after three earlier lookups
    // succeeded, and the remaining seven are skipped.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_enter_otp;
      MaterialButton btnEnterOtp = rootView.findViewById(id);
      if (btnEnterOtp == null) {
        break missingId;
      }

      id = R.id.btn_resend_otp;
      TextView btnResendOtp = rootView.findViewById(id);
      if (btnResendOtp == null) {
        break missingId;
      }

      id = R.id.et_otp;
      TextInputEditText etOtp = rootView.findViewById(id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.otp_progress;
      ProgressBar otpProgress = rootView.findViewById(id);
      if (otpProgress == null) {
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

      id = R.id.til_otp;
      TextInputLayout tilOtp = rootView.findViewById(id);
      if (tilOtp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root element; otherwise ClassCastException is
      // thrown even though all eleven ids were found.
      return new ActivityOtpInputValidateBinding((ConstraintLayout) rootView, btnBack, btnEnterOtp,
          btnResendOtp, etOtp, nestedScrollView, otpProgress, textView, textView5, tilOtp, toolbar,
          tvDuration);
    }
    // getResourceName gives the package:type/entry form, so the message reads Missing required
    // view with ID: followed by a name ending in :id/et_otp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
