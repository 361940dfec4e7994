/*
 * Gives the profile screen typed, final references to its widgets and to one included loading
 * layout. The two inflate overloads build the tree and pass it to bind, which looks up each ID in
 * a fixed order and either returns a complete binding or throws an exception naming the first ID
 * not found. Callers then use getRoot for the content view and the public fields for the widgets,
 * with no null checks needed.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor is private, so every instance comes out of bind with all sixteen widget fields
 * already checked as present.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageView btnProfile;

  @NonNull
  public final TextView btnUnsubscribe;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final RecyclerView rvPreferences;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPreferencesTitle;

  @NonNull
  public final TextView tvSubStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the looked-up references unchanged, and the fields are final, so they keep pointing at
   * the same views for the binding's lifetime.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull ImageButton btnEdit,
      @NonNull ImageView btnProfile, @NonNull TextView btnUnsubscribe,
      @NonNull MaterialButton btnUpdate, @NonNull TextInputEditText etName,
      @NonNull ShapeableImageView ivProfile, @NonNull LoadingHolderBinding loadingHolder,
      @NonNull RecyclerView rvPreferences, @NonNull TextInputLayout tilName,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvExpireDate, @NonNull TextView tvName,
      @NonNull TextView tvPreferencesTitle, @NonNull TextView tvSubStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnEdit = btnEdit;
    this.btnProfile = btnProfile;
    this.btnUnsubscribe = btnUnsubscribe;
    this.btnUpdate = btnUpdate;
    this.etName = etName;
    this.ivProfile = ivProfile;
    this.loadingHolder = loadingHolder;
    this.rvPreferences = rvPreferences;
    this.tilName = tilName;
    this.toolbar = toolbar;
    this.tvExpireDate = tvExpireDate;
    this.tvName = tvName;
    this.tvPreferencesTitle = tvPreferencesTitle;
    this.tvSubStatus = tvSubStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout params; the
    // root is added only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still holding that step's ID, so the error after the
    // block names the first missing view in the order listed.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageButton btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_profile;
      ImageView btnProfile = rootView.findViewById(id);
      if (btnProfile == null) {
        break missingId;
      }

      id = R.id.btn_unsubscribe;
      TextView btnUnsubscribe = rootView.findViewById(id);
      if (btnUnsubscribe == null) {
        break missingId;
      }

      id = R.id.btn_update;
      MaterialButton btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ShapeableImageView ivProfile = rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      // The included loading layout is wrapped in its own binding, whose bind resolves the views
      // inside that subtree and can fail on its own before this method finishes.
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.rv_preferences;
      RecyclerView rvPreferences = rootView.findViewById(id);
      if (rvPreferences == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = rootView.findViewById(id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = rootView.findViewById(id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_preferences_title;
      TextView tvPreferencesTitle = rootView.findViewById(id);
      if (tvPreferencesTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_status;
      TextView tvSubStatus = rootView.findViewById(id);
      if (tvSubStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown even though every ID was found.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnCancel, btnEdit, btnProfile,
          btnUnsubscribe, btnUpdate, etName, ivProfile, binding_loadingHolder, rvPreferences,
          tilName, toolbar, tvExpireDate, tvName, tvPreferencesTitle, tvSubStatus, tvTitle);
    }
    // Converts the saved integer ID into its resource name, so the message reads, for example,
    // with a name ending in id/til_name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
