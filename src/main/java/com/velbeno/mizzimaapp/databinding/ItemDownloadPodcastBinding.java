/*
 * Binds the podcast download item, a ConstraintLayout with title and subtitle text, a thumbnail,
 * five ImageButtons, a cancel label, two ProgressBar views and a plain View with the id
 * helper_point. inflate builds R.layout.item_download_podcast and passes it to bind. bind checks
 * twelve ids in field order and then builds the binding through the private constructor. The first
 * id not found stops the checks and is named in a NullPointerException, so no caller receives a
 * binding with a null field.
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

public final class ItemDownloadPodcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  /**
   * btnNext and btnNext2 share a type and differ only by id, btn_next versus btn_next_2.
   */
  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnNext2;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnResume;

  /**
   * Held as a plain View, so a view of any class with the id helper_point is accepted.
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

  /**
   * Takes thirteen arguments in bind's lookup order; the five ImageButton and two ProgressBar
   * arguments share types, so a reordering would compile and silently bind the wrong views.
   */
  private ItemDownloadPodcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnNext, @NonNull ImageButton btnNext2,
      @NonNull ImageButton btnPause, @NonNull ImageButton btnResume, @NonNull View helperPoint,
      @NonNull ProgressBar indeterminateProgress, @NonNull ShapeableImageView ivThumbnail,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCancel, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnNext = btnNext;
    this.btnNext2 = btnNext2;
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
  public static ItemDownloadPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_download_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadPodcastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the five buttons resolve but helper_point does not, id is R.id.helper_point at the break
    // and the message names helper_point; the six later lookups never run.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_next_2;
      ImageButton btnNext2 = rootView.findViewById(id);
      if (btnNext2 == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageButton btnPause = rootView.findViewById(id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_resume;
      ImageButton btnResume = rootView.findViewById(id);
      if (btnResume == null) {
        break missingId;
      }

      id = R.id.helper_point;
      View helperPoint = rootView.findViewById(id);
      if (helperPoint == null) {
        break missingId;
      }

      id = R.id.indeterminate_progress;
      ProgressBar indeterminateProgress = rootView.findViewById(id);
      if (indeterminateProgress == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all twelve lookups have passed.
      return new ItemDownloadPodcastBinding((ConstraintLayout) rootView, btnDelete, btnNext,
          btnNext2, btnPause, btnResume, helperPoint, indeterminateProgress, ivThumbnail,
          progressBar, tvCancel, tvSubtitle, tvTitle);
    }
    // getResourceName gives the full package:type/entry name of the id left by the break, so the
    // message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
