/*
 * Gives typed access to the views of the post details layout, including five included sections:
 * empty, loading, no connection, not found, and an options sheet, each wrapped in its own binding.
 * inflate inflates the layout and hands the root to bind, which resolves every required id in a
 * fixed order and builds the object only when all are found. The first missing view ends the
 * lookups and raises an exception naming its resource. All fields are final, so an instance
 * mirrors exactly the tree it was bound to.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The layout root must be a CoordinatorLayout; bind casts to that type when it constructs the
 * binding.
 */
public final class ActivityPostDetailsBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View bgDim;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageView btnSubmitComment;

  @NonNull
  public final TextView dividerTypeComment;

  /**
   * Binding of the included empty section rather than its bare root view.
   */
  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  @NonNull
  public final TextInputEditText etComment;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  /**
   * Binding of the included loading section, built on the view with id loading_holder.
   */
  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  /**
   * Binding of the included not-found section; its own bind checks the views inside it.
   */
  @NonNull
  public final LayoutNotFoundHolderBinding notFoundHolder;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlTypeComment;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Binding of the options sheet included in this layout.
   */
  @NonNull
  public final SheetOptionsBinding sheetOptions;

  @NonNull
  public final ShimmerFrameLayout shimmeringContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that instances only come out of bind, after every view has been checked non-null.
   */
  private ActivityPostDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgDim,
      @NonNull ImageView btnBack, @NonNull ImageButton btnShare, @NonNull ImageView btnSubmitComment,
      @NonNull TextView dividerTypeComment, @NonNull LayoutEmptyHolderBinding emptyHolder,
      @NonNull TextInputEditText etComment, @NonNull ShapeableImageView ivThumbnail,
      @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull LayoutNotFoundHolderBinding notFoundHolder, @NonNull RelativeLayout rlContent,
      @NonNull RelativeLayout rlTypeComment, @NonNull RecyclerView rvContent,
      @NonNull SheetOptionsBinding sheetOptions, @NonNull ShimmerFrameLayout shimmeringContent,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bgDim = bgDim;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.btnSubmitComment = btnSubmitComment;
    this.dividerTypeComment = dividerTypeComment;
    this.emptyHolder = emptyHolder;
    this.etComment = etComment;
    this.ivThumbnail = ivThumbnail;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.notFoundHolder = notFoundHolder;
    this.rlContent = rlContent;
    this.rlTypeComment = rlTypeComment;
    this.rvContent = rvContent;
    this.sheetOptions = sheetOptions;
    this.shimmeringContent = shimmeringContent;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvName = tvName;
  }

  /**
   * Returns the root passed to bind, the same view inflate created.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout root itself; the parent, if any, only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.activity_post_details, parent, false);
    // Adding to the parent happens by hand; true requires a non-null parent, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path can report which view was missing.
    int id;
    // Lookups run in order and the first null one breaks out with id still set. For example, if
    // bg_dim, btn_back and btn_share are found but btn_submit_comment is not, id holds
    // R.id.btn_submit_comment and construction is skipped.
    missingId: {
      id = R.id.bg_dim;
      View bgDim = rootView.findViewById(id);
      if (bgDim == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_submit_comment;
      ImageView btnSubmitComment = rootView.findViewById(id);
      if (btnSubmitComment == null) {
        break missingId;
      }

      id = R.id.divider_type_comment;
      TextView dividerTypeComment = rootView.findViewById(id);
      if (dividerTypeComment == null) {
        break missingId;
      }

      id = R.id.empty_holder;
      View emptyHolder = rootView.findViewById(id);
      if (emptyHolder == null) {
        break missingId;
      }
      // Child bind runs only after its root was found; it can throw on its own if a view inside
      // the included empty layout is missing.
      LayoutEmptyHolderBinding binding_emptyHolder = LayoutEmptyHolderBinding.bind(emptyHolder);

      id = R.id.et_comment;
      TextInputEditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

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
      // The not-found section follows the same check-then-bind order as the other included
      // sections.
      LayoutNotFoundHolderBinding binding_notFoundHolder = LayoutNotFoundHolderBinding.bind(notFoundHolder);

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_type_comment;
      RelativeLayout rlTypeComment = rootView.findViewById(id);
      if (rlTypeComment == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.sheet_options;
      View sheetOptions = rootView.findViewById(id);
      if (sheetOptions == null) {
        break missingId;
      }
      // The options sheet is bound the same way, so its inner views are checked at this point too.
      SheetOptionsBinding binding_sheetOptions = SheetOptionsBinding.bind(sheetOptions);

      id = R.id.shimmering_content;
      ShimmerFrameLayout shimmeringContent = rootView.findViewById(id);
      if (shimmeringContent == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new ActivityPostDetailsBinding((CoordinatorLayout) rootView, bgDim, btnBack, btnShare,
          btnSubmitComment, dividerTypeComment, binding_emptyHolder, etComment, ivThumbnail,
          binding_loadingHolder, binding_noConnectionHolder, binding_notFoundHolder, rlContent,
          rlTypeComment, rvContent, binding_sheetOptions, shimmeringContent, swipeRefresh, toolbar,
          tvName);
    }
    // Resolves the failing numeric id to its resource name; getResourceName throws
    // NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException with the resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
