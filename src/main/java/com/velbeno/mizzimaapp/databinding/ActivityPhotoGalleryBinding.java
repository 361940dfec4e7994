/*
 * Binds the activity_photo_gallery layout: a LinearLayout root holding the gallery and
 * selected-image lists, an empty-state panel, a folder text field, a crop area built around
 * CropImageView with its ratio and confirm controls, and an appcompat Toolbar with a centre view.
 * Creation always passes through bind, either directly or after one of the inflate overloads
 * builds the tree. bind runs twenty-one lookups in a fixed order, checking each for null before
 * the next, and only then calls the private constructor, so a finished binding never holds a null
 * field. The first absent id aborts with a NullPointerException carrying that id's resource name.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityPhotoGalleryBinding implements ViewBinding {
  /**
   * Typed LinearLayout, unlike the sibling bindings that root at a ConstraintLayout; getRoot and
   * the cast in bind both depend on it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnCloseCropped;

  @NonNull
  public final MaterialButton btnConfirmCropped;

  @NonNull
  public final ImageView btnCrop;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final ImageView btnRatio11;

  @NonNull
  public final ImageView btnRatio54;

  @NonNull
  public final ImageView btnRatioFree;

  /**
   * Class from the com.theartofdev.edmodo.cropper library; the layout must declare that class, or
   * a subclass, at cropImageView for the typed lookup to succeed.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextInputEditText etFolder;

  @NonNull
  public final FrameLayout frameImageCrop;

  @NonNull
  public final ImageView ivSelectedImage;

  @NonNull
  public final LinearLayout llCropAction;

  @NonNull
  public final LinearLayout llEmptyPhotos;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final RecyclerView rvSelectedImages;

  @NonNull
  public final FrameLayout selectedImageFrame;

  @NonNull
  public final TextInputLayout tilFolder;

  /**
   * androidx.appcompat Toolbar rather than MaterialToolbar; the layout's view at toolbar must be
   * this class or a subclass of it.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Plain View, so any widget class at that id satisfies the lookup.
   */
  @NonNull
  public final View toolbarCenter;

  /**
   * Private; bind is the only caller, and it passes the arguments in the same order as the fields
   * are declared.
   */
  private ActivityPhotoGalleryBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnCloseCropped, @NonNull MaterialButton btnConfirmCropped,
      @NonNull ImageView btnCrop, @NonNull MaterialButton btnDone, @NonNull ImageView btnRatio11,
      @NonNull ImageView btnRatio54, @NonNull ImageView btnRatioFree,
      @NonNull CropImageView cropImageView, @NonNull TextInputEditText etFolder,
      @NonNull FrameLayout frameImageCrop, @NonNull ImageView ivSelectedImage,
      @NonNull LinearLayout llCropAction, @NonNull LinearLayout llEmptyPhotos,
      @NonNull LinearLayout llSelected, @NonNull RecyclerView rvGallery,
      @NonNull RecyclerView rvSelectedImages, @NonNull FrameLayout selectedImageFrame,
      @NonNull TextInputLayout tilFolder, @NonNull Toolbar toolbar, @NonNull View toolbarCenter) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnCloseCropped = btnCloseCropped;
    this.btnConfirmCropped = btnConfirmCropped;
    this.btnCrop = btnCrop;
    this.btnDone = btnDone;
    this.btnRatio11 = btnRatio11;
    this.btnRatio54 = btnRatio54;
    this.btnRatioFree = btnRatioFree;
    this.cropImageView = cropImageView;
    this.etFolder = etFolder;
    this.frameImageCrop = frameImageCrop;
    this.ivSelectedImage = ivSelectedImage;
    this.llCropAction = llCropAction;
    this.llEmptyPhotos = llEmptyPhotos;
    this.llSelected = llSelected;
    this.rvGallery = rvGallery;
    this.rvSelectedImages = rvSelectedImages;
    this.selectedImageFrame = selectedImageFrame;
    this.tilFolder = tilFolder;
    this.toolbar = toolbar;
    this.toolbarCenter = toolbarCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not generated against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated layout root as the return value; passing true would
    // hand back parent instead.
    View root = inflater.inflate(R.layout.activity_photo_gallery, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since this runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoGalleryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_close;
      // Lookups stop at the first null: if btn_close and btn_close_cropped exist but
      // btn_confirm_cropped does not, the break leaves id at R.id.btn_confirm_cropped.
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_close_cropped;
      ImageView btnCloseCropped = rootView.findViewById(id);
      if (btnCloseCropped == null) {
        break missingId;
      }

      id = R.id.btn_confirm_cropped;
      MaterialButton btnConfirmCropped = rootView.findViewById(id);
      if (btnConfirmCropped == null) {
        break missingId;
      }

      id = R.id.btn_crop;
      ImageView btnCrop = rootView.findViewById(id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.btn_done;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_ratio_1_1;
      ImageView btnRatio11 = rootView.findViewById(id);
      if (btnRatio11 == null) {
        break missingId;
      }

      id = R.id.btn_ratio_5_4;
      ImageView btnRatio54 = rootView.findViewById(id);
      if (btnRatio54 == null) {
        break missingId;
      }

      id = R.id.btn_ratio_free;
      ImageView btnRatioFree = rootView.findViewById(id);
      if (btnRatioFree == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      // The typed assignment casts the found view; a view at this id that is not a CropImageView
      // throws ClassCastException rather than breaking out.
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.et_folder;
      TextInputEditText etFolder = rootView.findViewById(id);
      if (etFolder == null) {
        break missingId;
      }

      id = R.id.frame_image_crop;
      FrameLayout frameImageCrop = rootView.findViewById(id);
      if (frameImageCrop == null) {
        break missingId;
      }

      id = R.id.iv_selected_image;
      ImageView ivSelectedImage = rootView.findViewById(id);
      if (ivSelectedImage == null) {
        break missingId;
      }

      id = R.id.ll_crop_action;
      LinearLayout llCropAction = rootView.findViewById(id);
      if (llCropAction == null) {
        break missingId;
      }

      id = R.id.ll_empty_photos;
      LinearLayout llEmptyPhotos = rootView.findViewById(id);
      if (llEmptyPhotos == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = rootView.findViewById(id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView rvGallery = rootView.findViewById(id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.rv_selected_images;
      RecyclerView rvSelectedImages = rootView.findViewById(id);
      if (rvSelectedImages == null) {
        break missingId;
      }

      id = R.id.selected_image_frame;
      FrameLayout selectedImageFrame = rootView.findViewById(id);
      if (selectedImageFrame == null) {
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

      id = R.id.toolbar_center;
      View toolbarCenter = rootView.findViewById(id);
      if (toolbarCenter == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned non-null; the cast requires the layout
      // root to be a LinearLayout.
      return new ActivityPhotoGalleryBinding((LinearLayout) rootView, btnClose, btnCloseCropped,
          btnConfirmCropped, btnCrop, btnDone, btnRatio11, btnRatio54, btnRatioFree, cropImageView,
          etFolder, frameImageCrop, ivSelectedImage, llCropAction, llEmptyPhotos, llSelected,
          rvGallery, rvSelectedImages, selectedImageFrame, tilFolder, toolbar, toolbarCenter);
    }
    // id is the last value assigned before the break, so the message identifies the first absent
    // view, for example ending in id/toolbar_center when only the final lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
