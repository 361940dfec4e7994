/*
 * Gives typed access to the views of the activity_video_scan_qr_for_promo layout. inflate creates
 * the view tree and passes its root to bind. bind looks up six ids in order and throws a
 * NullPointerException naming the first one it cannot find. On success it builds the instance
 * through the private constructor, and getRoot returns the ConstraintLayout it was given.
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
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityVideoScanQrForPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageButton here, so the view under btn_back in this layout must be an ImageButton
   * for the lookup to assign it.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnScanQrForPromo;

  @NonNull
  public final ImageView ivDummy;

  @NonNull
  public final TextView logo;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvChooseYourFavPackage;

  /**
   * Private, so the only way to get an instance is bind, which passes views it has already checked
   * for null.
   */
  private ActivityVideoScanQrForPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnScanQrForPromo,
      @NonNull ImageView ivDummy, @NonNull TextView logo, @NonNull TextView textView7,
      @NonNull TextView tvChooseYourFavPackage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnScanQrForPromo = btnScanQrForPromo;
    this.ivDummy = ivDummy;
    this.logo = logo;
    this.textView7 = textView7;
    this.tvChooseYourFavPackage = tvChooseYourFavPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoScanQrForPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root to the parent itself when asked, so bind
   * always receives the layout's root rather than the parent. A true attachToParent with a null
   * parent fails at parent.addView.
   */
  @NonNull
  public static ActivityVideoScanQrForPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_scan_qr_for_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, since it is cast to ConstraintLayout once all six lookups
   * pass.
   */
  @NonNull
  public static ActivityVideoScanQrForPromoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // Every break exits here with id naming the lookup that failed; the successful path returns
    // from inside the block.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_scan_qr_for_promo;
      MaterialButton btnScanQrForPromo = rootView.findViewById(id);
      if (btnScanQrForPromo == null) {
        break missingId;
      }

      id = R.id.iv_dummy;
      ImageView ivDummy = rootView.findViewById(id);
      if (ivDummy == null) {
        break missingId;
      }

      id = R.id.logo;
      TextView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_choose_your_fav_package;
      TextView tvChooseYourFavPackage = rootView.findViewById(id);
      if (tvChooseYourFavPackage == null) {
        break missingId;
      }

      // Built only after all six views are found, so no field of the returned binding is null.
      return new ActivityVideoScanQrForPromoBinding((ConstraintLayout) rootView, btnBack,
          btnScanQrForPromo, ivDummy, logo, textView7, tvChooseYourFavPackage);
    }
    // For example, if only tv_choose_your_fav_package is missing, the first five checks pass and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
