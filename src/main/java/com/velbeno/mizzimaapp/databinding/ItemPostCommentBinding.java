/*
 * Gives typed access to the views of one post comment item read from the item_post_comment layout,
 * whose root is a LinearLayout. inflate creates the item and hands it to bind, and bind is also
 * used directly for items built elsewhere. bind resolves all eleven children by ID and either
 * returns a fully populated instance or throws naming the first absent ID.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPostCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnMore;

  /**
   * Bound as a TextView despite its name; the layout element with ID btn_reply must be a TextView
   * or a subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnReply;

  @NonNull
  public final ShapeableImageView ivComment;

  @NonNull
  public final ShapeableImageView ivReply;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlReply;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvRepliesCount;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyTime;

  @NonNull
  public final TextView tvTime;

  private ItemPostCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnMore,
      @NonNull TextView btnReply, @NonNull ShapeableImageView ivComment,
      @NonNull ShapeableImageView ivReply, @NonNull RelativeLayout rlComment,
      @NonNull RelativeLayout rlReply, @NonNull TextView tvComment,
      @NonNull TextView tvRepliesCount, @NonNull TextView tvReply, @NonNull TextView tvReplyTime,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnReply = btnReply;
    this.ivComment = ivComment;
    this.ivReply = ivReply;
    this.rlComment = rlComment;
    this.rlReply = rlReply;
    this.tvComment = tvComment;
    this.tvRepliesCount = tvRepliesCount;
    this.tvReply = tvReply;
    this.tvReplyTime = tvReplyTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root LinearLayout's layout attributes are not turned into layout
    // params; the caller adds getRoot() to a container and supplies params there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would make it return the parent, so the item is inflated
    // detached and added by hand when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.item_post_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostCommentBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup leaves the labeled block at once; id still holds the ID just
    // searched, which the code after the block turns into the error message.
    missingId: {
      id = R.id.btn_more;
      // findViewById searches the root and all its descendants, so these IDs may sit at any depth
      // inside the item.
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      TextView btnReply = rootView.findViewById(id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ShapeableImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_reply;
      ShapeableImageView ivReply = rootView.findViewById(id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_reply;
      RelativeLayout rlReply = rootView.findViewById(id);
      if (rlReply == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_replies_count;
      TextView tvRepliesCount = rootView.findViewById(id);
      if (tvRepliesCount == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_reply_time;
      TextView tvReplyTime = rootView.findViewById(id);
      if (tvReplyTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, as getRoot's return type requires.
      return new ItemPostCommentBinding((LinearLayout) rootView, btnMore, btnReply, ivComment,
          ivReply, rlComment, rlReply, tvComment, tvRepliesCount, tvReply, tvReplyTime, tvTime);
    }
    // Example: with tv_reply_time missing, id equals R.id.tv_reply_time at the break and the
    // message ends in id/tv_reply_time; tv_time is never looked up in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
