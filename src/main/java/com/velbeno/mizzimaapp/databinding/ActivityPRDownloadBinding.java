/*
 * Binds the three required views of the download layout, two MaterialButtons and a ProgressBar, to
 * typed fields; it has no toolbar and no nested bindings. Both inflate overloads end in bind,
 * which returns a binding only when all three ids resolve and otherwise throws naming the first
 * missing one.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityPRDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnStartResume;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityPRDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnStartResume,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStartResume = btnStartResume;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPRDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without container layout parameters and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPRDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_p_r_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPRDownloadBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Lookups run btn_cancel, btn_start_resume, progress_bar; if the first two resolve and
    // progress_bar does not, the break leaves id at R.id.progress_bar and the message names it.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start_resume;
      MaterialButton btnStartResume = rootView.findViewById(id);
      if (btnStartResume == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // ClassCastException results here if the layout root is not a ConstraintLayout.
      return new ActivityPRDownloadBinding((ConstraintLayout) rootView, btnCancel, btnStartResume,
          progressBar);
    }
    // The resource name comes back as package:type/entry, so the message ends in :id/progress_bar
    // for that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
