/*
 * Binds the fragment_language_settings layout's back button, dark theme switch, language row,
 * toolbar and two text views into one object. inflate builds the layout and delegates to bind.
 * bind looks up the six required ids in order, throws on the first absent one, and otherwise
 * returns an instance whose root is the layout's ConstraintLayout.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentLanguageSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final SwitchCompat darkThemeSwitch;

  @NonNull
  public final RelativeLayout rlChangeLanguage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvChangeLanguage;

  /**
   * Called only from bind, after all six lookups have returned non-null views.
   */
  private FragmentLanguageSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull SwitchCompat darkThemeSwitch,
      @NonNull RelativeLayout rlChangeLanguage, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvChangeLanguage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.darkThemeSwitch = darkThemeSwitch;
    this.rlChangeLanguage = rlChangeLanguage;
    this.textView = textView;
    this.toolbar = toolbar;
    this.tvChangeLanguage = tvChangeLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment. The returned root is not yet in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind expects.
    // Attachment, when requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_language_settings, parent, false);
    // attachToParent set to true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id, searches beneath rootView for it, and breaks to the error path on
    // null. A layout missing both btn_back and toolbar reports btn_back, because it is checked
    // first.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.dark_theme_switch;
      SwitchCompat darkThemeSwitch = rootView.findViewById(id);
      if (darkThemeSwitch == null) {
        break missingId;
      }

      id = R.id.rl_change_language;
      RelativeLayout rlChangeLanguage = rootView.findViewById(id);
      if (rlChangeLanguage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_change_language;
      TextView tvChangeLanguage = rootView.findViewById(id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentLanguageSettingsBinding((ConstraintLayout) rootView, btnBack,
          darkThemeSwitch, rlChangeLanguage, textView, toolbar, tvChangeLanguage);
    }
    // The readable resource name makes the message point at the view. For example, a missing
    // switch gives a name ending in id/dark_theme_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
