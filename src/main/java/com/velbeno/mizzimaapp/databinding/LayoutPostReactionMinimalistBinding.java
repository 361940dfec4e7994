/*
 * Wraps the minimalist reaction layout, a ConstraintLayout root holding only like and dislike
 * image buttons and their count texts, in typed fields. The inflate overloads inflate the layout
 * and pass its root to bind. bind searches for btn_dislike, btn_like, tv_dislike and tv_like in
 * that order, and throws at the first one missing. The ids match four of the ids that
 * LayoutPostReactionBinding looks up, so the two kinds of binding expose fields with the same
 * names.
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

public final class LayoutPostReactionMinimalistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDislike;

  @NonNull
  public final ImageButton btnLike;

  /**
   * Refers to the same view as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout layoutReactionMinimalist;

  @NonNull
  public final TextView tvDislike;

  @NonNull
  public final TextView tvLike;

  private LayoutPostReactionMinimalistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDislike, @NonNull ImageButton btnLike,
      @NonNull ConstraintLayout layoutReactionMinimalist, @NonNull TextView tvDislike,
      @NonNull TextView tvLike) {
    this.rootView = rootView;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.layoutReactionMinimalist = layoutReactionMinimalist;
    this.tvDislike = tvDislike;
    this.tvLike = tvLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostReactionMinimalistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostReactionMinimalistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root correct layout params and returns the root itself
    // instead of parent. Attaching happens by hand afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_post_reaction_minimalist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostReactionMinimalistBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    missingId: {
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

      // Runs after both button lookups, so a missing button is reported before a wrong root type
      // could throw ClassCastException.
      ConstraintLayout layoutReactionMinimalist = (ConstraintLayout) rootView;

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

      // The two ImageButtons and the two TextViews each share a type, so mixing up their order
      // here compiles but swaps like and dislike.
      return new LayoutPostReactionMinimalistBinding((ConstraintLayout) rootView, btnDislike,
          btnLike, layoutReactionMinimalist, tvDislike, tvLike);
    }
    // Only a break reaches this line, so id names the failed lookup; if the buttons and tv_dislike
    // exist but tv_like does not, the message ends in id/tv_like.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
