/*
 * Wraps the item_post_reply layout so its reply views can be reached as typed fields instead of
 * repeated tree searches. Both inflate overloads end in bind, which resolves each required child
 * once, builds a holder whose fields never change, and throws if any child is absent. The root
 * RelativeLayout also serves as the rlReply field, so the two refer to the same view.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemPostReplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final RelativeLayout llReplyContent;

  @NonNull
  public final RelativeLayout rlReply;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvReplyTime;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null for the life
   * of the holder.
   */
  private ItemPostReplyBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnMore,
      @NonNull ShapeableImageView ivThumbnail, @NonNull RelativeLayout llReplyContent,
      @NonNull RelativeLayout rlReply, @NonNull TextView tvReply, @NonNull TextView tvReplyTime) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivThumbnail = ivThumbnail;
    this.llReplyContent = llReplyContent;
    this.rlReply = rlReply;
    this.tvReply = tvReply;
    this.tvReplyTime = tvReplyTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new tree gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater uses parent only to build layout params, and attaching
    // happens separately below. A true attachToParent therefore needs a non-null parent, or
    // addView fails.
    View root = inflater.inflate(R.layout.item_post_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostReplyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_more;
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_reply_content;
      RelativeLayout llReplyContent = rootView.findViewById(id);
      if (llReplyContent == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a root of any other type fails here with a
      // ClassCastException.
      RelativeLayout rlReply = (RelativeLayout) rootView;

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

      return new ItemPostReplyBinding((RelativeLayout) rootView, btnMore, ivThumbnail,
          llReplyContent, rlReply, tvReply, tvReplyTime);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, if tv_reply
    // and tv_reply_time are both absent, tv_reply is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
