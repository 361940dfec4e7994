/*
 * Binds the file-downloader layout to typed references: three MaterialButtons and one RecyclerView
 * under a ConstraintLayout root. Inflation goes through bind, which checks each ID in order. It
 * either returns an instance holding all four views or throws naming the first missing one.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityFileDownloaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnInsert;

  @NonNull
  public final MaterialButton btnStart;

  @NonNull
  public final RecyclerView rvDownloads;

  /**
   * Only bind calls this constructor, after every view has been found, so no field is null.
   */
  private ActivityFileDownloaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnInsert,
      @NonNull MaterialButton btnStart, @NonNull RecyclerView rvDownloads) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnInsert = btnInsert;
    this.btnStart = btnStart;
    this.rvDownloads = rvDownloads;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get its layout params but never lets the inflater attach the
    // root. A true attachToParent adds the root afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_file_downloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileDownloaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into one exit path. Because id is reassigned
    // before each search, the value left after a break is the missing view's ID.
    missingId: {
      id = R.id.btn_delete;
      MaterialButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_insert;
      MaterialButton btnInsert = rootView.findViewById(id);
      if (btnInsert == null) {
        break missingId;
      }

      id = R.id.btn_start;
      MaterialButton btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.rv_downloads;
      RecyclerView rvDownloads = rootView.findViewById(id);
      if (rvDownloads == null) {
        break missingId;
      }

      return new ActivityFileDownloaderBinding((ConstraintLayout) rootView, btnDelete, btnInsert,
          btnStart, rvDownloads);
    }
    // Example: with btn_start absent, btn_delete and btn_insert are found, the break fires with id
    // set to R.id.btn_start, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
