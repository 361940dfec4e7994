/*
 * Wraps an inflated item_download_video layout and holds typed references to its eleven child
 * views under a ConstraintLayout root. Both inflate overloads end in bind, which resolves every
 * child by ID and is the only caller of the private constructor, so a returned binding never holds
 * a null field. A missing child or a view of the wrong class makes bind throw before any binding
 * exists.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemDownloadVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnResume;

  /**
   * Typed as plain View, so bind looks it up without a cast and accepts any widget with that ID.
   */
  @NonNull
  public final View helperPoint;

  @NonNull
  public final ProgressBar indeterminateProgress;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemDownloadVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnNext, @NonNull ImageButton btnPause,
      @NonNull ImageButton btnResume, @NonNull View helperPoint,
      @NonNull ProgressBar indeterminateProgress, @NonNull ShapeableImageView ivThumbnail,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCancel, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnNext = btnNext;
    this.btnPause = btnPause;
    this.btnResume = btnResume;
    this.helperPoint = helperPoint;
    this.indeterminateProgress = indeterminateProgress;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false so the inflater returns the layout root rather than
    // the parent; attaching is then done by hand with addView, which throws a NullPointerException
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_download_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadVideoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed and the error path can name it.
    int id;
    missingId: {
      // Each step stores its ID in id before searching rootView and its descendants; a view with
      // that ID but another class fails at the cast with ClassCastException. Lookups run in field
      // order, so only the first missing view is reported.
      id = R.id.btn_delete;
      ImageButton btnDelete = (ImageButton) rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton btnNext = (ImageButton) rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageButton btnPause = (ImageButton) rootView.findViewById(id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_resume;
      ImageButton btnResume = (ImageButton) rootView.findViewById(id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.helper_point;
      View helperPoint = rootView.findViewById(id);
      if (helperPoint == null) {
        break missingId;
      }

      id = R.id.indeterminate_progress;
      ProgressBar indeterminateProgress = (ProgressBar) rootView.findViewById(id);
      if (indeterminateProgress == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = (ShapeableImageView) rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDownloadVideoBinding((ConstraintLayout) rootView, btnDelete, btnNext, btnPause,
          btnResume, helperPoint, indeterminateProgress, ivThumbnail, progressBar, tvCancel,
          tvSubtitle, tvTitle);
    }
    // Example: if btn_pause is absent, btn_delete and btn_next are found, id is set to
    // R.id.btn_pause, the lookup returns null and the break lands here; getResourceName yields a
    // name of the form package:id/btn_pause and the thrown message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
