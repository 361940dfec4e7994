/*
 * Holds typed references to the views of the create-post screen, whose root is a
 * CoordinatorLayout. Callers either inflate the activity_create_post layout through one of the two
 * inflate overloads or pass an already-inflated root to bind. Both paths end in bind, which looks
 * up each required view by id, wraps the options sheet in its own nested binding, and passes
 * everything to the private constructor. After that the object only holds the references and does
 * nothing more with the views.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once in the constructor, so an instance keeps pointing at the same
 * views for its whole life. Binding a different root means calling bind again and getting a new
 * instance.
 */
public final class ActivityCreatePostBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as CoordinatorLayout
   * instead of a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final TextInputEditText etCategory;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llCreating;

  @NonNull
  public final LinearLayout llMainContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RecyclerView rvSelectedGallery;

  /**
   * Exposed as a nested binding rather than a raw view, so callers reach the sheet's children
   * through it. It is built from the view found under sheet_post_options.
   */
  @NonNull
  public final SheetPostOptionsBinding sheetPostOptions;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextInputLayout tilCategory;

  @NonNull
  public final TextInputLayout tilPostTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCreating;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityCreatePostBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnCreate, @NonNull TextInputEditText etCategory,
      @NonNull TextInputEditText etDescription, @NonNull TextInputEditText etTitle,
      @NonNull ImageView ivExpand, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llCreating, @NonNull LinearLayout llMainContent,
      @NonNull RelativeLayout rlContent, @NonNull RecyclerView rvSelectedGallery,
      @NonNull SheetPostOptionsBinding sheetPostOptions, @NonNull ScrollView svContent,
      @NonNull TextInputLayout tilCategory, @NonNull TextInputLayout tilPostTitle,
      @NonNull Toolbar toolbar, @NonNull TextView tvCreating, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCreate = btnCreate;
    this.etCategory = etCategory;
    this.etDescription = etDescription;
    this.etTitle = etTitle;
    this.ivExpand = ivExpand;
    this.llContent = llContent;
    this.llCreating = llCreating;
    this.llMainContent = llMainContent;
    this.rlContent = rlContent;
    this.rvSelectedGallery = rvSelectedGallery;
    this.sheetPostOptions = sheetPostOptions;
    this.svContent = svContent;
    this.tilCategory = tilCategory;
    this.tilPostTitle = tilPostTitle;
    this.toolbar = toolbar;
    this.tvCreating = tvCreating;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself; with attach
    // set it would return the parent, which is not the view bind expects as its root.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    if (attachToParent) {
      // The root was inflated against parent, so it already carries layout parameters made for
      // that container when it is added here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order, ordered by field name, and stops at the first missing
   * one. For example, if btn_back exists but btn_create does not, id still holds R.id.btn_create
   * when the block is left, and the exception names that id. rootView is also cast to
   * CoordinatorLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every successful path returns from inside this block, so reaching the code after it means
    // one lookup returned null.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_create;
      MaterialButton btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.et_category;
      TextInputEditText etCategory = rootView.findViewById(id);
      if (etCategory == null) {
        break missingId;
      }

      id = R.id.et_description;
      TextInputEditText etDescription = rootView.findViewById(id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_title;
      TextInputEditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_creating;
      LinearLayout llCreating = rootView.findViewById(id);
      if (llCreating == null) {
        break missingId;
      }

      id = R.id.ll_main_content;
      LinearLayout llMainContent = rootView.findViewById(id);
      if (llMainContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rv_selected_gallery;
      RecyclerView rvSelectedGallery = rootView.findViewById(id);
      if (rvSelectedGallery == null) {
        break missingId;
      }

      id = R.id.sheet_post_options;
      View sheetPostOptions = rootView.findViewById(id);
      if (sheetPostOptions == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root view is found, before the lookups for the
      // remaining views run.
      SheetPostOptionsBinding binding_sheetPostOptions = SheetPostOptionsBinding.bind(sheetPostOptions);

      id = R.id.sv_content;
      ScrollView svContent = rootView.findViewById(id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.til_category;
      TextInputLayout tilCategory = rootView.findViewById(id);
      if (tilCategory == null) {
        break missingId;
      }

      id = R.id.til_post_title;
      TextInputLayout tilPostTitle = rootView.findViewById(id);
      if (tilPostTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_creating;
      TextView tvCreating = rootView.findViewById(id);
      if (tvCreating == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Several share a type,
      // such as the three TextInputEditText fields, so swapping two of them would still compile
      // but would wire the wrong views.
      return new ActivityCreatePostBinding((CoordinatorLayout) rootView, btnBack, btnCreate,
          etCategory, etDescription, etTitle, ivExpand, llContent, llCreating, llMainContent,
          rlContent, rvSelectedGallery, binding_sheetPostOptions, svContent, tilCategory,
          tilPostTitle, toolbar, tvCreating, tvTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name. For example,
    // the message ends in id/tv_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The fields are all declared @NonNull, so a layout that lacks any listed view cannot produce
    // a binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
