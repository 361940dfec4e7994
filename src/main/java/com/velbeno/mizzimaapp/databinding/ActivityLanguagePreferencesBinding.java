/*
 * Binds the language-preferences layout to typed references, including a RadioGroup, English and
 * Myanmar MaterialRadioButtons, a next button and a back button. Callers create it with inflate,
 * which inflates R.layout.activity_language_preferences and passes the root to bind, or they call
 * bind directly on an existing tree. bind resolves ten required IDs in a fixed order and returns
 * an instance only when all are present. Otherwise it throws with the name of the first one it
 * failed to find.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class ActivityLanguagePreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgOpaque;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * Typed as a plain View, so the binding exposes no widget-specific API for it; bind checks only
   * that it is present.
   */
  @NonNull
  public final View helperPoint;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final MaterialRadioButton rdoEnglish;

  @NonNull
  public final MaterialRadioButton rdoMyanmar;

  @NonNull
  public final RadioGroup rgoLanguage;

  /**
   * This is the AppCompat Toolbar, not the MaterialToolbar type, so only the AppCompat Toolbar API
   * is available through this field.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, once every lookup has succeeded.
   */
  private ActivityLanguagePreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgOpaque, @NonNull ImageButton btnBack, @NonNull MaterialButton btnNext,
      @NonNull View helperPoint, @NonNull ImageView ivBackground,
      @NonNull MaterialRadioButton rdoEnglish, @NonNull MaterialRadioButton rdoMyanmar,
      @NonNull RadioGroup rgoLanguage, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgOpaque = bgOpaque;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.helperPoint = helperPoint;
    this.ivBackground = ivBackground;
    this.rdoEnglish = rdoEnglish;
    this.rdoMyanmar = rdoMyanmar;
    this.rgoLanguage = rgoLanguage;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguagePreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguagePreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent supplied, the inflater uses it for layout params while attachToRoot stays
    // false. A true attachToParent then adds the root explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguagePreferencesBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the whole subtree, so rdo_english and rdo_myanmar are found wherever
    // they sit under the root, not only as direct children.
    missingId: {
      id = R.id.bg_opaque;
      ImageView bgOpaque = rootView.findViewById(id);
      if (bgOpaque == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.helper_point;
      View helperPoint = rootView.findViewById(id);
      if (helperPoint == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.rdo_english;
      MaterialRadioButton rdoEnglish = rootView.findViewById(id);
      if (rdoEnglish == null) {
        break missingId;
      }

      id = R.id.rdo_myanmar;
      MaterialRadioButton rdoMyanmar = rootView.findViewById(id);
      if (rdoMyanmar == null) {
        break missingId;
      }

      id = R.id.rgo_language;
      RadioGroup rgoLanguage = rootView.findViewById(id);
      if (rgoLanguage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root element is a ConstraintLayout; any other
      // root type throws ClassCastException here.
      return new ActivityLanguagePreferencesBinding((ConstraintLayout) rootView, bgOpaque, btnBack,
          btnNext, helperPoint, ivBackground, rdoEnglish, rdoMyanmar, rgoLanguage, toolbar, tvTitle);
    }
    // Example: if every view up to rgo_language is found but toolbar is not, id is R.id.toolbar at
    // the break, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
