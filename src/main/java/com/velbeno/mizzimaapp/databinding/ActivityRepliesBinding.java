/*
 * Gives typed access to the views of the replies layout, including one included options sheet
 * wrapped in its own binding. inflate creates the tree and passes its root to bind, which looks up
 * each required id in turn and builds the object only if all are present. When a lookup fails,
 * bind stops and throws with the missing view's resource name. Fields are final and fixed at
 * construction.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The layout root must be a CoordinatorLayout, since bind casts the root view to it.
 */
public final class ActivityRepliesBinding implements ViewBinding {
  /**
   * Root of the bound tree, reached through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View bgDim;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSubmitReply;

  @NonNull
  public final TextView dividerTypeReply;

  @NonNull
  public final TextInputEditText etReply;

  @NonNull
  public final ShapeableImageView ivComment;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlTypeReply;

  @NonNull
  public final RecyclerView rvReply;

  /**
   * Binding for the included options sheet, built on the view with id sheet_options.
   */
  @NonNull
  public final SheetOptionsBinding sheetOptions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvReplies;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so every instance comes from bind with all views already checked non-null.
   */
  private ActivityRepliesBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgDim,
      @NonNull ImageView btnBack, @NonNull ImageView btnSubmitReply,
      @NonNull TextView dividerTypeReply, @NonNull TextInputEditText etReply,
      @NonNull ShapeableImageView ivComment, @NonNull ShapeableImageView ivThumbnail,
      @NonNull LinearLayout layoutContent, @NonNull RelativeLayout rlComment,
      @NonNull RelativeLayout rlTypeReply, @NonNull RecyclerView rvReply,
      @NonNull SheetOptionsBinding sheetOptions, @NonNull Toolbar toolbar,
      @NonNull TextView tvComment, @NonNull TextView tvReplies, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bgDim = bgDim;
    this.btnBack = btnBack;
    this.btnSubmitReply = btnSubmitReply;
    this.dividerTypeReply = dividerTypeReply;
    this.etReply = etReply;
    this.ivComment = ivComment;
    this.ivThumbnail = ivThumbnail;
    this.layoutContent = layoutContent;
    this.rlComment = rlComment;
    this.rlTypeReply = rlTypeReply;
    this.rvReply = rvReply;
    this.sheetOptions = sheetOptions;
    this.toolbar = toolbar;
    this.tvComment = tvComment;
    this.tvReplies = tvReplies;
    this.tvTime = tvTime;
  }

  /**
   * Returns the root that bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no layout params from a container.
   */
  @NonNull
  public static ActivityRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the returned view is the layout root; any parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_replies, parent, false);
    // Attaching is done manually afterwards; passing true requires a non-null parent because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepliesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up so the failure path knows which view was absent.
    int id;
    // Any null lookup breaks out of this block with id left pointing at the missing view. For
    // example, if bg_dim and btn_back are found but btn_submit_reply is not, the lookups stop
    // there and id is R.id.btn_submit_reply.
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

      id = R.id.btn_submit_reply;
      ImageView btnSubmitReply = rootView.findViewById(id);
      if (btnSubmitReply == null) {
        break missingId;
      }

      id = R.id.divider_type_reply;
      TextView dividerTypeReply = rootView.findViewById(id);
      if (dividerTypeReply == null) {
        break missingId;
      }

      id = R.id.et_reply;
      TextInputEditText etReply = rootView.findViewById(id);
      if (etReply == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ShapeableImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_type_reply;
      RelativeLayout rlTypeReply = rootView.findViewById(id);
      if (rlTypeReply == null) {
        break missingId;
      }

      id = R.id.rv_reply;
      RecyclerView rvReply = rootView.findViewById(id);
      if (rvReply == null) {
        break missingId;
      }

      id = R.id.sheet_options;
      View sheetOptions = rootView.findViewById(id);
      if (sheetOptions == null) {
        break missingId;
      }
      // The sheet's own bind runs only once its root is found and can throw if a view inside the
      // sheet is missing.
      SheetOptionsBinding binding_sheetOptions = SheetOptionsBinding.bind(sheetOptions);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_replies;
      TextView tvReplies = rootView.findViewById(id);
      if (tvReplies == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a CoordinatorLayout.
      return new ActivityRepliesBinding((CoordinatorLayout) rootView, bgDim, btnBack,
          btnSubmitReply, dividerTypeReply, etReply, ivComment, ivThumbnail, layoutContent,
          rlComment, rlTypeReply, rvReply, binding_sheetOptions, toolbar, tvComment, tvReplies,
          tvTime);
    }
    // Turns the failing id into its resource name; getResourceName throws NotFoundException if the
    // id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message names the absent view's resource so it can be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
