/*
 * Binds the loading_holder layout: a ConstraintLayout root holding a progress bar and a text view.
 * inflate builds the tree and passes it to bind. bind casts the root first, then requires
 * progressBar and textView6 in that order. A missing child ends in a NullPointerException naming
 * its id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class LoadingHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. getRoot and this field return one view.
   */
  @NonNull
  public final ConstraintLayout loadingHolder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView6;

  private LoadingHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingHolder, @NonNull ProgressBar progressBar,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.loadingHolder = loadingHolder;
    this.progressBar = progressBar;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.loading_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingHolderBinding bind(@NonNull View rootView) {
    // The root view itself is the loading holder.
    ConstraintLayout loadingHolder = (ConstraintLayout) rootView;

    // The loadingHolder cast above runs before any lookup. A root that is not a ConstraintLayout
    // throws ClassCastException even if both children exist.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      // rootView and loadingHolder are passed as the same view.
      return new LoadingHolderBinding((ConstraintLayout) rootView, loadingHolder, progressBar,
          textView6);
    }
    // The message names whichever of progressBar or textView6 was checked first and found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
