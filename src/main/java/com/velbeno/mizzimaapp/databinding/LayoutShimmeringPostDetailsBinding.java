/*
 * Wraps one inflated post-details shimmer layout. It keeps a typed reference to the layout's
 * ScrollView root and to 21 child views found by resource ID. Callers either give a LayoutInflater
 * to inflate, which builds the layout and hands its root to bind, or give an already built view
 * straight to bind. bind looks up every required child once, in a fixed order, and fails on the
 * first one that is absent, so a binding object only exists with all of its fields filled. After
 * construction the object is a plain holder and nothing in it changes.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Instances are immutable: every field is final and set once in the private constructor, so the
 * views read here are exactly the ones bind found when the binding was made.
 */
public final class LayoutShimmeringPostDetailsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the same ScrollView that bind cast
   * from its argument.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView actionReaction;

  @NonNull
  public final TextView actionReaction1;

  @NonNull
  public final TextView actionReaction2;

  @NonNull
  public final TextView actionReply;

  @NonNull
  public final TextView actionReply1;

  @NonNull
  public final TextView actionReply2;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView caption;

  /**
   * These five are ShapeableImageView instances, the only children here not typed as TextView;
   * bind applies the same null check to them as to the rest.
   */
  @NonNull
  public final ShapeableImageView civComment;

  @NonNull
  public final ShapeableImageView civComment1;

  @NonNull
  public final ShapeableImageView civComment2;

  @NonNull
  public final ShapeableImageView civReply;

  @NonNull
  public final ShapeableImageView civReply2;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView comment1;

  @NonNull
  public final TextView comment2;

  @NonNull
  public final TextView commentHead;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView head;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView reply2;

  /**
   * Private so that bind is the only way to build a binding, which guarantees every argument
   * arriving here has already passed its null check.
   */
  private LayoutShimmeringPostDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView actionReaction, @NonNull TextView actionReaction1,
      @NonNull TextView actionReaction2, @NonNull TextView actionReply,
      @NonNull TextView actionReply1, @NonNull TextView actionReply2, @NonNull TextView body,
      @NonNull TextView caption, @NonNull ShapeableImageView civComment,
      @NonNull ShapeableImageView civComment1, @NonNull ShapeableImageView civComment2,
      @NonNull ShapeableImageView civReply, @NonNull ShapeableImageView civReply2,
      @NonNull TextView comment, @NonNull TextView comment1, @NonNull TextView comment2,
      @NonNull TextView commentHead, @NonNull TextView divider, @NonNull TextView head,
      @NonNull TextView reply, @NonNull TextView reply2) {
    this.rootView = rootView;
    this.actionReaction = actionReaction;
    this.actionReaction1 = actionReaction1;
    this.actionReaction2 = actionReaction2;
    this.actionReply = actionReply;
    this.actionReply1 = actionReply1;
    this.actionReply2 = actionReply2;
    this.body = body;
    this.caption = caption;
    this.civComment = civComment;
    this.civComment1 = civComment1;
    this.civComment2 = civComment2;
    this.civReply = civReply;
    this.civReply2 = civReply2;
    this.comment = comment;
    this.comment1 = comment1;
    this.comment2 = comment2;
    this.commentHead = commentHead;
    this.divider = divider;
    this.head = head;
    this.reply = reply;
    this.reply2 = reply2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and attachToParent false; the caller
   * must then add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static LayoutShimmeringPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmeringPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params for
    // the root at this step. Attaching happens by hand below, so the value returned is the layout
    // root rather than the parent the inflater would return on attach.
    View root = inflater.inflate(R.layout.layout_shimmering_post_details, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmeringPostDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, and the error message below relies on that.
    int id;
    // Each lookup either assigns a local or breaks out of this labeled block. Reaching the return
    // inside means all 21 views were found, while any break skips straight to the exception.
    missingId: {
      id = R.id.action_reaction;
      TextView actionReaction = rootView.findViewById(id);
      if (actionReaction == null) {
        break missingId;
      }

      id = R.id.action_reaction1;
      TextView actionReaction1 = rootView.findViewById(id);
      if (actionReaction1 == null) {
        break missingId;
      }

      id = R.id.action_reaction2;
      TextView actionReaction2 = rootView.findViewById(id);
      if (actionReaction2 == null) {
        break missingId;
      }

      id = R.id.action_reply;
      TextView actionReply = rootView.findViewById(id);
      if (actionReply == null) {
        break missingId;
      }

      id = R.id.action_reply1;
      TextView actionReply1 = rootView.findViewById(id);
      if (actionReply1 == null) {
        break missingId;
      }

      id = R.id.action_reply2;
      TextView actionReply2 = rootView.findViewById(id);
      if (actionReply2 == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = rootView.findViewById(id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.civ_comment;
      ShapeableImageView civComment = rootView.findViewById(id);
      if (civComment == null) {
        break missingId;
      }

      id = R.id.civ_comment1;
      ShapeableImageView civComment1 = rootView.findViewById(id);
      if (civComment1 == null) {
        break missingId;
      }

      id = R.id.civ_comment2;
      ShapeableImageView civComment2 = rootView.findViewById(id);
      if (civComment2 == null) {
        break missingId;
      }

      id = R.id.civ_reply;
      ShapeableImageView civReply = rootView.findViewById(id);
      if (civReply == null) {
        break missingId;
      }

      id = R.id.civ_reply2;
      ShapeableImageView civReply2 = rootView.findViewById(id);
      if (civReply2 == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment1;
      TextView comment1 = rootView.findViewById(id);
      if (comment1 == null) {
        break missingId;
      }

      id = R.id.comment2;
      TextView comment2 = rootView.findViewById(id);
      if (comment2 == null) {
        break missingId;
      }

      id = R.id.comment_head;
      TextView commentHead = rootView.findViewById(id);
      if (commentHead == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.reply2;
      TextView reply2 = rootView.findViewById(id);
      if (reply2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; a root of another type throws
      // ClassCastException here, and only after every child lookup has passed.
      return new LayoutShimmeringPostDetailsBinding((ScrollView) rootView, actionReaction,
          actionReaction1, actionReaction2, actionReply, actionReply1, actionReply2, body, caption,
          civComment, civComment1, civComment2, civReply, civReply2, comment, comment1, comment2,
          commentHead, divider, head, reply, reply2);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry. For
    // example, if action_reaction is found but action_reaction1 is not, the name ends in
    // id/action_reaction1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
