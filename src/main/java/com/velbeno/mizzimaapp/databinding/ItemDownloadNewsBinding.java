/*
 * Binds the news download item, a ConstraintLayout with a thumbnail, delete, pause and resume
 * buttons, a cancel label and two ProgressBar views. inflate builds R.layout.item_download_news
 * and hands the tree to bind. bind resolves seven ids in field order and then calls the private
 * constructor. A missing id ends the lookup at once and is reported by resource name in a
 * NullPointerException, so a returned binding always has every field set.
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

public final class ItemDownloadNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnResume;

  /**
   * indeterminateProgress and progressBar are both ProgressBar views and are told apart only by
   * their ids, indeterminate_progress and progress_bar.
   */
  @NonNull
  public final ProgressBar indeterminateProgress;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCancel;

  /**
   * Takes the views in the same order bind looks them up, which matches the field order; swapping
   * two arguments of the same type, such as the three ImageButtons, would still compile but bind
   * the wrong views.
   */
  private ItemDownloadNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnPause,
      @NonNull ImageButton btnResume, @NonNull ProgressBar indeterminateProgress,
      @NonNull ShapeableImageView ivThumbnail, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnPause = btnPause;
    this.btnResume = btnResume;
    this.indeterminateProgress = indeterminateProgress;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches through addView only when asked; attachToParent set to true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_download_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btn_delete and btn_pause are found but btn_resume is not, id is R.id.btn_resume at the
    // break, and indeterminate_progress and the later ids are never searched.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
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

      id = R.id.indeterminate_progress;
      ProgressBar indeterminateProgress = rootView.findViewById(id);
      if (indeterminateProgress == null) {
        break missingId;
      }

      // R.id.iv_thumbnail is used by other bindings in this package as well; findViewById searches
      // only this root's tree, so it returns this item's view.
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemDownloadNewsBinding((ConstraintLayout) rootView, btnDelete, btnPause, btnResume,
          indeterminateProgress, ivThumbnail, progressBar, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
