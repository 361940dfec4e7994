/*
 * Binds the layout_empty_billing_history_holder layout: an ImageView and a TextView under a
 * ConstraintLayout root. inflate produces the view tree and passes its root to bind, which finds
 * iv_history and then tv_title before building the instance. If either lookup fails, bind throws a
 * NullPointerException naming the missing id instead of returning a binding with null fields.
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

public final class LayoutEmptyBillingHistoryHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final TextView tvTitle;

  private LayoutEmptyBillingHistoryHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHistory, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHistory = ivHistory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBillingHistoryHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBillingHistoryHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root rather than parent, which bind
    // needs. The parent only supplies layout params unless the root is added below.
    View root = inflater.inflate(R.layout.layout_empty_billing_history_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBillingHistoryHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_history;
      ImageView ivHistory = rootView.findViewById(id);
      if (ivHistory == null) {
        break missingId;
      }

      // Reached only if iv_history was found; if both are absent, only iv_history is reported.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutEmptyBillingHistoryHolderBinding((ConstraintLayout) rootView, ivHistory,
          tvTitle);
    }
    // getResourceName turns the id left from the failing step into its resource name, for example
    // one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
