/*
 * Holds typed references to the views of the replies screen layout, whose root is a
 * CoordinatorLayout. Either inflate method builds the view tree from R.layout.fragment_replies and
 * hands it to bind. bind looks up sixteen child ids in a fixed order and passes them, with the
 * root, to the private constructor. bind either returns a binding with every field set or throws,
 * so a caller never receives a half-filled instance. The sheet_options child is wrapped in its own
 * SheetOptionsBinding rather than kept as a plain view.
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

public final class FragmentRepliesBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as CoordinatorLayout because bind
   * casts the given root to that type.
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
   * The only field that holds a binding rather than a view; its own views are resolved by
   * SheetOptionsBinding.bind on the sheet_options child.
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
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private FragmentRepliesBinding(@NonNull CoordinatorLayout rootView, @NonNull View bgDim,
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

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the parent only supplies layout
    // params; when attaching is asked for, addView does it separately before bind runs.
    View root = inflater.inflate(R.layout.fragment_replies, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepliesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view just found
    // missing; for example, if bg_dim is present but btn_back is not, the block exits with id
    // equal to R.id.btn_back and no later lookups run.
    missingId: {
      id = R.id.bg_dim;
      View bgDim = rootView.findViewById(id);
      if (bgDim == null) {
        break missingId;
      }

      id = R.id.btn_back;
      // findViewById searches the root and its descendants, and its result is cast to the declared
      // type by this assignment, so a view with this id but another class fails with
      // ClassCastException rather than the missing-view error.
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
      // The nested bind runs straight after the null check, so if it throws, toolbar and the later
      // ids are never looked up.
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

      // The cast requires the root to be a CoordinatorLayout; any other root class throws
      // ClassCastException here, after all the lookups have succeeded.
      return new FragmentRepliesBinding((CoordinatorLayout) rootView, bgDim, btnBack,
          btnSubmitReply, dividerTypeReply, etReply, ivComment, ivThumbnail, layoutContent,
          rlComment, rlTypeReply, rvReply, binding_sheetOptions, toolbar, tvComment, tvReplies,
          tvTime);
    }
    // Reached only through a break; getResourceName turns the integer id into its
    // package:type/entry name, so in the case above the message ends in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
