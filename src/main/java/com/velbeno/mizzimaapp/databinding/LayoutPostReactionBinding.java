/*
 * Wraps the post reaction layout, a ConstraintLayout root holding like, dislike and comment image
 * buttons with matching count texts plus approved and time texts, in typed fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind runs eight child lookups in a fixed
 * order and throws a NullPointerException naming the first missing id. A returned binding
 * therefore has every field set.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class LayoutPostReactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnComment;

  @NonNull
  public final ImageButton btnDislike;

  @NonNull
  public final ImageButton btnLike;

  /**
   * Same object as rootView: bind fills it by casting the root, not by searching for this id.
   */
  @NonNull
  public final ConstraintLayout layoutReaction;

  @NonNull
  public final TextView tvApproved;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDislike;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvTime;

  private LayoutPostReactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnComment, @NonNull ImageButton btnDislike,
      @NonNull ImageButton btnLike, @NonNull ConstraintLayout layoutReaction,
      @NonNull TextView tvApproved, @NonNull TextView tvComment, @NonNull TextView tvDislike,
      @NonNull TextView tvLike, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.layoutReaction = layoutReaction;
    this.tvApproved = tvApproved;
    this.tvComment = tvComment;
    this.tvDislike = tvDislike;
    this.tvLike = tvLike;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostReactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own top view, sized with
    // params built from parent. The manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_post_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostReactionBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    missingId: {
      // Lookups run with the three buttons first, then the five texts; a missing view stops the
      // search, so later ids go unchecked.
      id = R.id.btn_comment;
      ImageButton btnComment = rootView.findViewById(id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_dislike;
      ImageButton btnDislike = rootView.findViewById(id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageButton btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      // The cast sits after the button lookups, so a missing button is reported before a root of
      // the wrong type raises ClassCastException.
      ConstraintLayout layoutReaction = (ConstraintLayout) rootView;

      id = R.id.tv_approved;
      TextView tvApproved = rootView.findViewById(id);
      if (tvApproved == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_dislike;
      TextView tvDislike = rootView.findViewById(id);
      if (tvDislike == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, and the five TextViews share a
      // type, so swapping two of them still compiles but binds fields to the wrong views.
      return new LayoutPostReactionBinding((ConstraintLayout) rootView, btnComment, btnDislike,
          btnLike, layoutReaction, tvApproved, tvComment, tvDislike, tvLike, tvTime);
    }
    // id is the last one assigned before the break; if only tv_like is missing, the message ends
    // in id/tv_like.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
