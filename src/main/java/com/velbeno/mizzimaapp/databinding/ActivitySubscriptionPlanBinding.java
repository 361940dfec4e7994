/*
 * Gives the subscription-plan screen typed access to its back button, purchase and promo-scan
 * buttons, three plan radio buttons and their RadioGroup, and several text views. inflate builds
 * the activity_subscription_plan tree and hands it to bind. bind resolves all thirteen children by
 * id in declaration order, then either constructs the binding or throws naming the first absent
 * id. Every field is final and set once in the private constructor, so a binding keeps pointing at
 * the tree it was bound to.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class ActivitySubscriptionPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnBuyGoogle;

  /**
   * Declared as a TextView rather than a button type; bind casts the view with id
   * btn_remove_subscription to TextView, so the layout must hold a TextView or subclass under that
   * id.
   */
  @NonNull
  public final TextView btnRemoveSubscription;

  @NonNull
  public final MaterialButton btnScanQrForPromo;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView logo;

  @NonNull
  public final MaterialRadioButton rdoDaily;

  @NonNull
  public final MaterialRadioButton rdoMonthly;

  @NonNull
  public final MaterialRadioButton rdoWeekly;

  /**
   * Held separately from the three radio buttons, so callers can read the group's checked id or
   * attach a change listener in one place.
   */
  @NonNull
  public final RadioGroup rgoSubscription;

  @NonNull
  public final TextView tvChooseYourFavPackage;

  @NonNull
  public final TextView tvOtherPayOptions;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySubscriptionPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnBuyGoogle,
      @NonNull TextView btnRemoveSubscription, @NonNull MaterialButton btnScanQrForPromo,
      @NonNull TextView line, @NonNull TextView line2, @NonNull TextView logo,
      @NonNull MaterialRadioButton rdoDaily, @NonNull MaterialRadioButton rdoMonthly,
      @NonNull MaterialRadioButton rdoWeekly, @NonNull RadioGroup rgoSubscription,
      @NonNull TextView tvChooseYourFavPackage, @NonNull TextView tvOtherPayOptions) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBuyGoogle = btnBuyGoogle;
    this.btnRemoveSubscription = btnRemoveSubscription;
    this.btnScanQrForPromo = btnScanQrForPromo;
    this.line = line;
    this.line2 = line2;
    this.logo = logo;
    this.rdoDaily = rdoDaily;
    this.rdoMonthly = rdoMonthly;
    this.rdoWeekly = rdoWeekly;
    this.rgoSubscription = rgoSubscription;
    this.tvChooseYourFavPackage = tvChooseYourFavPackage;
    this.tvOtherPayOptions = tvOtherPayOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only contributes layout parameters and attaching is done
    // explicitly below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subscription_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the same order as the fields, and id is written before each search so a break
    // leaves the id of the first missing view. If both logo and rdo_monthly are missing, the
    // message reports logo because logo is checked first.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = (ImageButton) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_buy_google;
      MaterialButton btnBuyGoogle = (MaterialButton) rootView.findViewById(id);
      if (btnBuyGoogle == null) {
        break missingId;
      }

      id = R.id.btn_remove_subscription;
      TextView btnRemoveSubscription = (TextView) rootView.findViewById(id);
      if (btnRemoveSubscription == null) {
        break missingId;
      }

      id = R.id.btn_scan_qr_for_promo;
      MaterialButton btnScanQrForPromo = (MaterialButton) rootView.findViewById(id);
      if (btnScanQrForPromo == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = (TextView) rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      TextView line2 = (TextView) rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.logo;
      TextView logo = (TextView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rdo_daily;
      MaterialRadioButton rdoDaily = (MaterialRadioButton) rootView.findViewById(id);
      if (rdoDaily == null) {
        break missingId;
      }

      id = R.id.rdo_monthly;
      MaterialRadioButton rdoMonthly = (MaterialRadioButton) rootView.findViewById(id);
      if (rdoMonthly == null) {
        break missingId;
      }

      id = R.id.rdo_weekly;
      MaterialRadioButton rdoWeekly = (MaterialRadioButton) rootView.findViewById(id);
      if (rdoWeekly == null) {
        break missingId;
      }

      id = R.id.rgo_subscription;
      RadioGroup rgoSubscription = (RadioGroup) rootView.findViewById(id);
      if (rgoSubscription == null) {
        break missingId;
      }

      id = R.id.tv_choose_your_fav_package;
      TextView tvChooseYourFavPackage = (TextView) rootView.findViewById(id);
      if (tvChooseYourFavPackage == null) {
        break missingId;
      }

      id = R.id.tv_other_pay_options;
      TextView tvOtherPayOptions = (TextView) rootView.findViewById(id);
      if (tvOtherPayOptions == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null; the cast requires the layout's
      // top element to be a ConstraintLayout.
      return new ActivitySubscriptionPlanBinding((ConstraintLayout) rootView, btnBack, btnBuyGoogle,
          btnRemoveSubscription, btnScanQrForPromo, line, line2, logo, rdoDaily, rdoMonthly,
          rdoWeekly, rgoSubscription, tvChooseYourFavPackage, tvOtherPayOptions);
    }
    // Builds a readable message from the resource name, so a layout lacking a required view fails
    // at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
