/*
 * Binds the layout_empty_notification_holder layout: a ConstraintLayout root, also exposed as
 * emptyNotificationHolder, holding an ImageView and a TextView. inflate builds the tree and passes
 * the root to bind, which casts it and then finds iv_history and tv_title in turn. The instance is
 * built only when both are found; otherwise a NullPointerException reports the first missing id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class LayoutEmptyNotificationHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, assigned by casting the root in bind rather than through an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout emptyNotificationHolder;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final TextView tvTitle;

  private LayoutEmptyNotificationHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyNotificationHolder, @NonNull ImageView ivHistory,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyNotificationHolder = emptyNotificationHolder;
    this.ivHistory = ivHistory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyNotificationHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyNotificationHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. parent only lends layout
    // params until attachToParent triggers addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_empty_notification_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyNotificationHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast is done first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is searched.
      ConstraintLayout emptyNotificationHolder = (ConstraintLayout) rootView;

      id = R.id.iv_history;
      ImageView ivHistory = rootView.findViewById(id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutEmptyNotificationHolderBinding((ConstraintLayout) rootView,
          emptyNotificationHolder, ivHistory, tvTitle);
    }
    // With iv_history present but tv_title absent, id holds R.id.tv_title and the message ends in
    // id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
