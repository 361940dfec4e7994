/*
 * Binds the layout_post_uploading layout, whose RelativeLayout root contains a progress bar and a
 * title text, to final typed fields. inflate builds the tree from that layout and delegates to
 * bind, and bind can also be called on an existing tree. Each child is found by id in a fixed
 * order, and the first one not found stops construction with a NullPointerException naming it, so
 * a returned instance never holds a null view.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

/** Layout to show on post that is currently being uploaded */
public final class LayoutPostUploadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself under a layout-specific name; it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutUploading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  private LayoutPostUploadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutUploading, @NonNull ProgressBar progressBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutUploading = layoutUploading;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the view is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_post_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostUploadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    RelativeLayout layoutUploading = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutPostUploadingBinding((RelativeLayout) rootView, layoutUploading, progressBar,
          tvTitle);
    }
    // getResourceName converts the int id recorded before the failing lookup into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
