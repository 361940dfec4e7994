/*
 * Holds direct references to the views of the promo QR-scanning screen so callers avoid repeated
 * lookups. Both inflate overloads build the tree from activity_scan_qr_for_promo and hand it to
 * bind. bind looks up every required child and throws if one is absent; only then does it call the
 * private constructor. getRoot returns the top ConstraintLayout.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class ActivityScanQrForPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final TextView holder;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ZXingScannerView zxscanner;

  private ActivityScanQrForPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull TextView holder, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar, @NonNull ZXingScannerView zxscanner) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.holder = holder;
    this.textView = textView;
    this.toolbar = toolbar;
    this.zxscanner = zxscanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrForPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrForPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only for layout parameters and
    // attaching is done by hand below; parent must therefore be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_scan_qr_for_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrForPromoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its resource id into id before searching, so a break leaves id naming the
    // first missing view. Lookups follow field order, so if both btn_cancel and toolbar are absent
    // the error names btn_cancel.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = (MaterialButton) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.holder;
      TextView holder = (TextView) rootView.findViewById(id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zxscanner;
      ZXingScannerView zxscanner = (ZXingScannerView) rootView.findViewById(id);
      if (zxscanner == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; the cast requires the layout's root
      // element to be a ConstraintLayout.
      return new ActivityScanQrForPromoBinding((ConstraintLayout) rootView, btnCancel, holder,
          textView, toolbar, zxscanner);
    }
    // Converts the numeric id into its full resource name for the message, so a layout lacking a
    // required view fails here at bind time rather than at its first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
