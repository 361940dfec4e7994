/*
 * Binds the magazine reader screen, a PDF viewer with a progress bar, toolbar, header text and
 * close button, to typed fields. Inflation passes the new tree to bind, which finds the five views
 * in order and creates the binding only when all exist.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityMagazineReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final PDFView pdfViewer;

  @NonNull
  public final ProgressBar progressBarReader;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private; only bind creates instances, after checking each view.
   */
  private ActivityMagazineReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull PDFView pdfViewer,
      @NonNull ProgressBar progressBarReader, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.pdfViewer = pdfViewer;
    this.progressBarReader = progressBarReader;
    this.toolbar = toolbar;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMagazineReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMagazineReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_magazine_reader, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMagazineReaderBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // A null lookup leaves the block with id still set to that view, for the message below.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.pdf_viewer;
      // Assignment casts the found view to PDFView, so a view of another class at pdf_viewer
      // throws ClassCastException.
      PDFView pdfViewer = rootView.findViewById(id);
      if (pdfViewer == null) {
        break missingId;
      }

      id = R.id.progress_bar_reader;
      ProgressBar progressBarReader = rootView.findViewById(id);
      if (progressBarReader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new ActivityMagazineReaderBinding((ConstraintLayout) rootView, btnClose, pdfViewer,
          progressBarReader, toolbar, tvHeader);
    }
    // If btn_close and tv_header are both absent, only btn_close is named here, since its lookup
    // runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
