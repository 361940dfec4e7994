/*
 * Binds the layout_empty_downloads_holder layout, exposing its ConstraintLayout root twice, as the
 * private root and as emptyDownloadsHolder, plus an ImageView and two TextViews. inflate creates
 * the tree and defers to bind, which casts the root and then finds iv_download, tv_subtitle and
 * tv_title in that order. The first absent child throws a NullPointerException naming its id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class LayoutEmptyDownloadsHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout emptyDownloadsHolder;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutEmptyDownloadsHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyDownloadsHolder, @NonNull ImageView ivDownload,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyDownloadsHolder = emptyDownloadsHolder;
    this.ivDownload = ivDownload;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDownloadsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDownloadsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params, while attachToRoot false keeps the returned view as this
    // root. attachToParent true then adds the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_downloads_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyDownloadsHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout emptyDownloadsHolder = (ConstraintLayout) rootView;

      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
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

      return new LayoutEmptyDownloadsHolderBinding((ConstraintLayout) rootView,
          emptyDownloadsHolder, ivDownload, tvSubtitle, tvTitle);
    }
    // For example, with tv_subtitle absent, id holds R.id.tv_subtitle and tv_title is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
