/*
 * Gives typed access to the views of the activity_video_gallery layout. inflate creates the tree
 * and passes its root to bind. bind checks thirteen ids in a fixed order, stops at the first one
 * it cannot find, and reports that id in a NullPointerException. Only when every lookup succeeds
 * does it build an instance through the private constructor, whose root is the LinearLayout that
 * bind was given.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityVideoGalleryBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. The other fields are descendants found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final TextInputEditText etFolder;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final LinearLayout llEmptyVideo;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final RecyclerView rvSelectedVideo;

  @NonNull
  public final TextInputLayout tilFolder;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarCenter;

  /**
   * An ExoPlayer PlayerView, looked up like the other views; this binding only holds the
   * reference.
   */
  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so instances come only from bind after all thirteen lookups have returned non-null
   * views.
   */
  private ActivityVideoGalleryBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnDone, @NonNull TextInputEditText etFolder,
      @NonNull FrameLayout flVideo, @NonNull LinearLayout llEmptyVideo,
      @NonNull LinearLayout llSelected, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView rvGallery, @NonNull RecyclerView rvSelectedVideo,
      @NonNull TextInputLayout tilFolder, @NonNull Toolbar toolbar,
      @NonNull TextView tvToolbarCenter, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.etFolder = etFolder;
    this.flVideo = flVideo;
    this.llEmptyVideo = llEmptyVideo;
    this.llSelected = llSelected;
    this.progressCircular = progressCircular;
    this.rvGallery = rvGallery;
    this.rvSelectedVideo = rvSelectedVideo;
    this.tilFolder = tilFolder;
    this.toolbar = toolbar;
    this.tvToolbarCenter = tvToolbarCenter;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, but attachment is a separate addView, so
   * the returned binding always wraps the layout's own root. A true attachToParent requires a
   * non-null parent.
   */
  @NonNull
  public static ActivityVideoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, since it is cast to LinearLayout when the binding is
   * built. Each lookup searches the root and its descendants by id.
   */
  @NonNull
  public static ActivityVideoGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    // Any break leaves the block with id set to the lookup that failed. Falling out of the block
    // never happens on success, because the last step returns.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_done;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_folder;
      TextInputEditText etFolder = rootView.findViewById(id);
      if (etFolder == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ll_empty_video;
      LinearLayout llEmptyVideo = rootView.findViewById(id);
      if (llEmptyVideo == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = rootView.findViewById(id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView rvGallery = rootView.findViewById(id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.rv_selected_video;
      RecyclerView rvSelectedVideo = rootView.findViewById(id);
      if (rvSelectedVideo == null) {
        break missingId;
      }

      id = R.id.til_folder;
      TextInputLayout tilFolder = rootView.findViewById(id);
      if (tilFolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_center;
      TextView tvToolbarCenter = rootView.findViewById(id);
      if (tvToolbarCenter == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast ties the binding to a root of type LinearLayout, which getRoot then returns
      // without a further cast.
      return new ActivityVideoGalleryBinding((LinearLayout) rootView, btnClose, btnDone, etFolder,
          flVideo, llEmptyVideo, llSelected, progressCircular, rvGallery, rvSelectedVideo,
          tilFolder, toolbar, tvToolbarCenter, videoView);
    }
    // For example, if only rv_selected_video is missing, the checks before it pass, id is
    // R.id.rv_selected_video, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
