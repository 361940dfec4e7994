/*
 * Binds the photo viewer screen, a ConstraintLayout holding a close button, a toolbar row, an
 * action row, a photo RecyclerView, a page indicator, a progress spinner and four included
 * layouts. Both inflate overloads end in bind. bind finds each view by id, wraps each included
 * layout's root in that layout's own binding, and returns all ten references together. If any
 * lookup fails, no binding is produced at all: the NullPointerException names the first missing
 * id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class ActivityNewsfeedPhotoViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  /**
   * Held as a nested binding rather than a plain View. It is built in bind from the root of the
   * included layout found under empty_holder, and the three other holder fields work the same way.
   */
  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  @NonNull
  public final LayoutPostReactionOverlayBinding layoutReaction;

  @NonNull
  public final LinearLayout llActions;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final LayoutNotFoundHolderBinding notFoundHolder;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvIndicator;

  private ActivityNewsfeedPhotoViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull LayoutEmptyHolderBinding emptyHolder,
      @NonNull LayoutPostReactionOverlayBinding layoutReaction, @NonNull LinearLayout llActions,
      @NonNull LinearLayout llToolbar, @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull LayoutNotFoundHolderBinding notFoundHolder, @NonNull ProgressBar progressCircular,
      @NonNull RecyclerView rvPhoto, @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.emptyHolder = emptyHolder;
    this.layoutReaction = layoutReaction;
    this.llActions = llActions;
    this.llToolbar = llToolbar;
    this.noConnectionHolder = noConnectionHolder;
    this.notFoundHolder = notFoundHolder;
    this.progressCircular = progressCircular;
    this.rvPhoto = rvPhoto;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsfeedPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsfeedPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is attached below when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_newsfeed_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsfeedPhotoViewerBinding bind(@NonNull View rootView) {
    // The first required view that cannot be found is reported by its resource name.
    int id;
    missingId: {
      // Views are checked in field order. For example, with btn_close present and both
      // empty_holder and rv_photo absent, the block breaks with id at R.id.empty_holder, so only
      // empty_holder is reported.
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // An included layout is found through the id its include carries, so the lookup returns the
      // include's root.
      id = R.id.empty_holder;
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it is never handed a null view.
      LayoutEmptyHolderBinding binding_emptyHolder = LayoutEmptyHolderBinding.bind(emptyHolder);

      id = R.id.layout_reaction;
      View layoutReaction = rootView.findViewById(id);
      if (layoutReaction == null) {
        break missingId;
      }
      LayoutPostReactionOverlayBinding binding_layoutReaction = LayoutPostReactionOverlayBinding.bind(layoutReaction);

      id = R.id.ll_actions;
      LinearLayout llActions = rootView.findViewById(id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      // no_connection_holder and not_found_holder are separate includes, each wrapped in its own
      // binding type, so the screen has distinct views for each state.
      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.not_found_holder;
      View notFoundHolder = rootView.findViewById(id);
      if (notFoundHolder == null) {
        break missingId;
      }
      LayoutNotFoundHolderBinding binding_notFoundHolder = LayoutNotFoundHolderBinding.bind(notFoundHolder);

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = rootView.findViewById(id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityNewsfeedPhotoViewerBinding((ConstraintLayout) rootView, btnClose,
          binding_emptyHolder, binding_layoutReaction, llActions, llToolbar,
          binding_noConnectionHolder, binding_notFoundHolder, progressCircular, rvPhoto,
          tvIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
