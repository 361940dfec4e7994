/*
 * Holds typed references to the views of the document-list screen, whose root is a
 * ConstraintLayout. It covers a toolbar with a back button, four entry rows (about us, FAQ,
 * privacy policy, terms and conditions) with their title texts, description texts for all but FAQ,
 * the dividers, and two included holders. The inflate overloads build the activity_document layout
 * and hand its root to bind. bind resolves every view by id, wraps the loading and no-connection
 * includes in their own binding classes, and passes the results to the private constructor.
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

public final class ActivityDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The four dividers are typed only as View, so whatever view class the layout puts under these
   * ids is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividera;

  @NonNull
  public final View dividerf;

  @NonNull
  public final View dividert;

  @NonNull
  public final ConstraintLayout itemAboutUs;

  @NonNull
  public final ConstraintLayout itemFaq;

  @NonNull
  public final ConstraintLayout itemPrivacyPolicy;

  @NonNull
  public final ConstraintLayout itemTermsAndCondition;

  /**
   * The two holders are exposed as bindings of their included layouts rather than as bare views,
   * so their inner views are reached through those objects.
   */
  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvAboutUsDesc;

  @NonNull
  public final TextView tvAboutUsTitle;

  @NonNull
  public final TextView tvFaqTitle;

  @NonNull
  public final TextView tvPrivacyDesc;

  @NonNull
  public final TextView tvPrivacyTitle;

  @NonNull
  public final TextView tvTermsAndConditionsDesc;

  @NonNull
  public final TextView tvTermsAndConditionsTitle;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private ActivityDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull View divider, @NonNull View dividera, @NonNull View dividerf, @NonNull View dividert,
      @NonNull ConstraintLayout itemAboutUs, @NonNull ConstraintLayout itemFaq,
      @NonNull ConstraintLayout itemPrivacyPolicy,
      @NonNull ConstraintLayout itemTermsAndCondition, @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvAboutUsDesc,
      @NonNull TextView tvAboutUsTitle, @NonNull TextView tvFaqTitle,
      @NonNull TextView tvPrivacyDesc, @NonNull TextView tvPrivacyTitle,
      @NonNull TextView tvTermsAndConditionsDesc, @NonNull TextView tvTermsAndConditionsTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.divider = divider;
    this.dividera = dividera;
    this.dividerf = dividerf;
    this.dividert = dividert;
    this.itemAboutUs = itemAboutUs;
    this.itemFaq = itemFaq;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemTermsAndCondition = itemTermsAndCondition;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.textView = textView;
    this.toolbar = toolbar;
    this.tvAboutUsDesc = tvAboutUsDesc;
    this.tvAboutUsTitle = tvAboutUsTitle;
    this.tvFaqTitle = tvFaqTitle;
    this.tvPrivacyDesc = tvPrivacyDesc;
    this.tvPrivacyTitle = tvPrivacyTitle;
    this.tvTermsAndConditionsDesc = tvTermsAndConditionsDesc;
    this.tvTermsAndConditionsTitle = tvTermsAndConditionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent;
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-name order, and only the first missing view is reported. For example, if
   * both divider and toolbar are absent, the exception names divider and toolbar is never looked
   * up. The root is cast to ConstraintLayout, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  public static ActivityDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every successful path returns from inside this block, so code after it runs only when a
    // lookup returned null.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividera;
      View dividera = rootView.findViewById(id);
      if (dividera == null) {
        break missingId;
      }

      id = R.id.dividerf;
      View dividerf = rootView.findViewById(id);
      if (dividerf == null) {
        break missingId;
      }

      id = R.id.dividert;
      View dividert = rootView.findViewById(id);
      if (dividert == null) {
        break missingId;
      }

      id = R.id.item_about_us;
      ConstraintLayout itemAboutUs = rootView.findViewById(id);
      if (itemAboutUs == null) {
        break missingId;
      }

      id = R.id.item_faq;
      ConstraintLayout itemFaq = rootView.findViewById(id);
      if (itemFaq == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      ConstraintLayout itemPrivacyPolicy = rootView.findViewById(id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_terms_and_condition;
      ConstraintLayout itemTermsAndCondition = rootView.findViewById(id);
      if (itemTermsAndCondition == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      // The nested binding is created right after its root view is found, before any later lookup
      // runs.
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      // Same pattern as the loading holder: the raw view is checked for null first, then wrapped
      // in its binding.
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as MaterialToolbar, whereas the create-post screen casts the view under the same
      // toolbar id to the appcompat Toolbar.
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_about_us_desc;
      TextView tvAboutUsDesc = rootView.findViewById(id);
      if (tvAboutUsDesc == null) {
        break missingId;
      }

      id = R.id.tv_about_us_title;
      TextView tvAboutUsTitle = rootView.findViewById(id);
      if (tvAboutUsTitle == null) {
        break missingId;
      }

      id = R.id.tv_faq_title;
      TextView tvFaqTitle = rootView.findViewById(id);
      if (tvFaqTitle == null) {
        break missingId;
      }

      id = R.id.tv_privacy_desc;
      TextView tvPrivacyDesc = rootView.findViewById(id);
      if (tvPrivacyDesc == null) {
        break missingId;
      }

      id = R.id.tv_privacy_title;
      TextView tvPrivacyTitle = rootView.findViewById(id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions_desc;
      TextView tvTermsAndConditionsDesc = rootView.findViewById(id);
      if (tvTermsAndConditionsDesc == null) {
        break missingId;
      }

      id = R.id.tv_terms_and_conditions_title;
      TextView tvTermsAndConditionsTitle = rootView.findViewById(id);
      if (tvTermsAndConditionsTitle == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. Many are TextView or View, so a
      // swap would compile but wire the wrong views, for example the privacy title into the FAQ
      // title field.
      return new ActivityDocumentBinding((ConstraintLayout) rootView, btnBack, divider, dividera,
          dividerf, dividert, itemAboutUs, itemFaq, itemPrivacyPolicy, itemTermsAndCondition,
          binding_loadingHolder, binding_noConnectionHolder, textView, toolbar, tvAboutUsDesc,
          tvAboutUsTitle, tvFaqTitle, tvPrivacyDesc, tvPrivacyTitle, tvTermsAndConditionsDesc,
          tvTermsAndConditionsTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id such as id/tv_faq_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown because every field is @NonNull; a layout missing any listed view cannot yield a
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
