/*
 * Ties the post-details screen's layout to typed references, so callers reach each widget and
 * included sub-layout through a final field instead of repeated lookups. Either inflate overload
 * builds the view tree, and both end in bind, which resolves every required ID under the root,
 * wraps included layouts in their own binding objects and hands everything to the private
 * constructor. A missing ID stops bind and becomes an exception naming the resource, so a returned
 * instance has every field set. Instances hold only view references and no mutable state of their
 * own.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Only bind can create an instance, because the constructor is private and both inflate overloads
 * route through bind, so no instance exists with a field left unresolved.
 */
public final class FragmentPostDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which is the one member the ViewBinding contract
   * asks for; it is the same view object passed to bind, cast to CoordinatorLayout.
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
  public final TextView dividerComment;

  @NonNull
  public final TextView dividerTypeComment;

  /**
   * Included layouts are exposed as their own binding objects rather than plain views, so their
   * inner widgets are reached one level deeper, for example through emptyHolder's own fields.
   */
  @NonNull
  public final LayoutEmptyHolderBinding emptyHolder;

  @NonNull
  public final TextInputEditText etComment;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final LayoutPostCaptionBinding layoutCaption;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LayoutPostCreatorBinding layoutCreator;

  @NonNull
  public final LayoutPostPhotoPagerBinding layoutPhotoPager;

  @NonNull
  public final LayoutPostReactionMinimalistBinding layoutReactionMinimalist;

  @NonNull
  public final LayoutPostVideoPagerBinding layoutVideoPager;

  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final LayoutNotFoundHolderBinding notFoundHolder;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlTypeComment;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final SheetOptionsBinding sheetOptions;

  @NonNull
  public final ShimmerFrameLayout shimmeringContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvApproved;

  @NonNull
  public final TextView tvCommentsTitle;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvName;

  /**
   * Only stores the references bind has already looked up and checked for null, in the same order
   * as the argument list bind passes.
   */
  private FragmentPostDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgDim,
      @NonNull ImageView btnBack, @NonNull ImageButton btnShare, @NonNull ImageView btnSubmitComment,
      @NonNull TextView dividerComment, @NonNull TextView dividerTypeComment,
      @NonNull LayoutEmptyHolderBinding emptyHolder, @NonNull TextInputEditText etComment,
      @NonNull ShapeableImageView ivThumbnail, @NonNull LayoutPostCaptionBinding layoutCaption,
      @NonNull LinearLayout layoutContent, @NonNull LayoutPostCreatorBinding layoutCreator,
      @NonNull LayoutPostPhotoPagerBinding layoutPhotoPager,
      @NonNull LayoutPostReactionMinimalistBinding layoutReactionMinimalist,
      @NonNull LayoutPostVideoPagerBinding layoutVideoPager, @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull LayoutNotFoundHolderBinding notFoundHolder, @NonNull NestedScrollView nsvContent,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlTypeComment,
      @NonNull RecyclerView rvComment, @NonNull SheetOptionsBinding sheetOptions,
      @NonNull ShimmerFrameLayout shimmeringContent, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull TextView tvApproved, @NonNull TextView tvCommentsTitle,
      @NonNull TextView tvDetails, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bgDim = bgDim;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.btnSubmitComment = btnSubmitComment;
    this.dividerComment = dividerComment;
    this.dividerTypeComment = dividerTypeComment;
    this.emptyHolder = emptyHolder;
    this.etComment = etComment;
    this.ivThumbnail = ivThumbnail;
    this.layoutCaption = layoutCaption;
    this.layoutContent = layoutContent;
    this.layoutCreator = layoutCreator;
    this.layoutPhotoPager = layoutPhotoPager;
    this.layoutReactionMinimalist = layoutReactionMinimalist;
    this.layoutVideoPager = layoutVideoPager;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.notFoundHolder = notFoundHolder;
    this.nsvContent = nsvContent;
    this.rlContent = rlContent;
    this.rlTypeComment = rlTypeComment;
    this.rvComment = rvComment;
    this.sheetOptions = sheetOptions;
    this.shimmeringContent = shimmeringContent;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvApproved = tvApproved;
    this.tvCommentsTitle = tvCommentsTitle;
    this.tvDetails = tvDetails;
    this.tvName = tvName;
  }

  /**
   * Returns the top of the inflated tree, which a fragment would hand back as its content view; it
   * is the view bind received, not a new lookup.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attaching, so the root gets no layout
   * params from a container until something adds it to one.
   */
  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is dereferenced directly to
   * add the root.
   */
  @NonNull
  public static FragmentPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false for attaching, so the inflater can build layout params from the
    // parent while this method keeps control of when the view is added.
    View root = inflater.inflate(R.layout.fragment_post_details, parent, false);
    // Adding happens before bind, so the binding is built from a tree that may already be on
    // screen; the lookups are the same either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that already exists, such as one inflated elsewhere, and returns a binding
   * only if every required ID is found under rootView.
   */
  @NonNull
  public static FragmentPostDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be turned into a resource name below.
    int id;
    // Each step sets id before its findViewById call, so the first missing view in this listed
    // order is the one reported; if both bg_dim and btn_back were absent, only bg_dim would be
    // named.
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

      id = R.id.divider_comment;
      TextView dividerComment = rootView.findViewById(id);
      if (dividerComment == null) {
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
      // An included layout is bound only after its own root is found, and the nested bind does its
      // own lookups inside that subtree, so a missing inner view fails there rather than in this
      // method.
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

      id = R.id.layout_caption;
      View layoutCaption = rootView.findViewById(id);
      if (layoutCaption == null) {
        break missingId;
      }
      LayoutPostCaptionBinding binding_layoutCaption = LayoutPostCaptionBinding.bind(layoutCaption);

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_creator;
      View layoutCreator = rootView.findViewById(id);
      if (layoutCreator == null) {
        break missingId;
      }
      LayoutPostCreatorBinding binding_layoutCreator = LayoutPostCreatorBinding.bind(layoutCreator);

      id = R.id.layout_photo_pager;
      View layoutPhotoPager = rootView.findViewById(id);
      if (layoutPhotoPager == null) {
        break missingId;
      }
      LayoutPostPhotoPagerBinding binding_layoutPhotoPager = LayoutPostPhotoPagerBinding.bind(layoutPhotoPager);

      id = R.id.layout_reaction_minimalist;
      View layoutReactionMinimalist = rootView.findViewById(id);
      if (layoutReactionMinimalist == null) {
        break missingId;
      }
      LayoutPostReactionMinimalistBinding binding_layoutReactionMinimalist = LayoutPostReactionMinimalistBinding.bind(layoutReactionMinimalist);

      id = R.id.layout_video_pager;
      View layoutVideoPager = rootView.findViewById(id);
      if (layoutVideoPager == null) {
        break missingId;
      }
      LayoutPostVideoPagerBinding binding_layoutVideoPager = LayoutPostVideoPagerBinding.bind(layoutVideoPager);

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
      LayoutNotFoundHolderBinding binding_notFoundHolder = LayoutNotFoundHolderBinding.bind(notFoundHolder);

      id = R.id.nsv_content;
      NestedScrollView nsvContent = rootView.findViewById(id);
      if (nsvContent == null) {
        break missingId;
      }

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

      id = R.id.rv_comment;
      RecyclerView rvComment = rootView.findViewById(id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.sheet_options;
      View sheetOptions = rootView.findViewById(id);
      if (sheetOptions == null) {
        break missingId;
      }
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

      id = R.id.tv_approved;
      TextView tvApproved = rootView.findViewById(id);
      if (tvApproved == null) {
        break missingId;
      }

      id = R.id.tv_comments_title;
      TextView tvCommentsTitle = rootView.findViewById(id);
      if (tvCommentsTitle == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = rootView.findViewById(id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a CoordinatorLayout; a tree with a different
      // root type would fail here with a ClassCastException after all lookups have passed.
      return new FragmentPostDetailsBinding((CoordinatorLayout) rootView, bgDim, btnBack, btnShare,
          btnSubmitComment, dividerComment, dividerTypeComment, binding_emptyHolder, etComment,
          ivThumbnail, binding_layoutCaption, layoutContent, binding_layoutCreator,
          binding_layoutPhotoPager, binding_layoutReactionMinimalist, binding_layoutVideoPager,
          binding_loadingHolder, binding_noConnectionHolder, binding_notFoundHolder, nsvContent,
          rlContent, rlTypeComment, rvComment, binding_sheetOptions, shimmeringContent, swipeRefresh,
          toolbar, tvApproved, tvCommentsTitle, tvDetails, tvName);
    }
    // The local String may share the label's name because Java keeps labels in a separate
    // namespace; getResourceName turns the integer into the package:type/entry form, such as a
    // name ending in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break out of the block, since the block's last statement returns; the
    // message therefore always names a real resource ID that was searched for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
