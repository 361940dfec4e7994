/*
 * Exposes the sheet_post_options layout as typed, final fields: three image views, three text
 * views, two relative layouts and the LinearLayout root, which is also exposed as
 * sheetPostOptions. Either inflate overload inflates the layout detached and passes it to bind,
 * which callers can also use on a view inflated elsewhere. bind checks eight ids in a fixed order
 * and calls the private constructor only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class SheetPostOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view under divider_type_comment must be a TextView or subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView dividerTypeComment;

  @NonNull
  public final ImageView ivCollapse;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView optAddPhoto;

  @NonNull
  public final TextView optAddVideo;

  @NonNull
  public final RelativeLayout rlAddPhotos;

  @NonNull
  public final RelativeLayout rlAddVideo;

  /**
   * Not found by id; bind assigns the root view itself, so this field and getRoot refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout sheetPostOptions;

  private SheetPostOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dividerTypeComment, @NonNull ImageView ivCollapse,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivVideo, @NonNull TextView optAddPhoto,
      @NonNull TextView optAddVideo, @NonNull RelativeLayout rlAddPhotos,
      @NonNull RelativeLayout rlAddVideo, @NonNull LinearLayout sheetPostOptions) {
    this.rootView = rootView;
    this.dividerTypeComment = dividerTypeComment;
    this.ivCollapse = ivCollapse;
    this.ivPhoto = ivPhoto;
    this.ivVideo = ivVideo;
    this.optAddPhoto = optAddPhoto;
    this.optAddVideo = optAddVideo;
    this.rlAddPhotos = rlAddPhotos;
    this.rlAddVideo = rlAddVideo;
    this.sheetPostOptions = sheetPostOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetPostOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes yield no LayoutParams and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetPostOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's top view; parent only shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.sheet_post_options, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetPostOptionsBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the first missing view and the
    // rest go unchecked.
    int id;
    missingId: {
      id = R.id.divider_type_comment;
      TextView dividerTypeComment = rootView.findViewById(id);
      if (dividerTypeComment == null) {
        break missingId;
      }

      id = R.id.iv_collapse;
      ImageView ivCollapse = rootView.findViewById(id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.opt_add_photo;
      TextView optAddPhoto = rootView.findViewById(id);
      if (optAddPhoto == null) {
        break missingId;
      }

      id = R.id.opt_add_video;
      TextView optAddVideo = rootView.findViewById(id);
      if (optAddVideo == null) {
        break missingId;
      }

      id = R.id.rl_add_photos;
      RelativeLayout rlAddPhotos = rootView.findViewById(id);
      if (rlAddPhotos == null) {
        break missingId;
      }

      id = R.id.rl_add_video;
      RelativeLayout rlAddVideo = rootView.findViewById(id);
      if (rlAddVideo == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups, so a non-LinearLayout root throws
      // ClassCastException only once every id has been found.
      LinearLayout sheetPostOptions = (LinearLayout) rootView;

      return new SheetPostOptionsBinding((LinearLayout) rootView, dividerTypeComment, ivCollapse,
          ivPhoto, ivVideo, optAddPhoto, optAddVideo, rlAddPhotos, rlAddVideo, sheetPostOptions);
    }
    // Reached only after a break. The resource name makes the error readable, e.g.
    // com.velbeno.mizzimaapp:id/rl_add_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
