/*
 * Binds the landscape video item layout, a ConstraintLayout holding a thumbnail image and a name
 * label. inflate builds the tree from R.layout.item_bottom_titled_landscape_video and passes it to
 * bind. bind resolves iv_thumbnail and then tv_name, and either returns a fully set binding or
 * throws, naming the first id it could not find.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemBottomTitledLandscapeVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is the only caller and supplies two views already checked for null.
   */
  private ItemBottomTitledLandscapeVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivThumbnail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomTitledLandscapeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomTitledLandscapeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, and the parent, if any, only shapes the layout params; when
    // attachToParent is true, addView attaches the root, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_bottom_titled_landscape_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomTitledLandscapeVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If iv_thumbnail is found but tv_name is not, id holds R.id.tv_name at the break and the
    // thrown message names tv_name.
    missingId: {
      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Casting requires the root being bound to be a ConstraintLayout.
      return new ItemBottomTitledLandscapeVideoBinding((ConstraintLayout) rootView, ivThumbnail,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
