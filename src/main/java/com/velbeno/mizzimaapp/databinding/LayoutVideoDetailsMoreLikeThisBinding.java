/*
 * Binds the layout_video_details_more_like_this layout, whose one required child is the rv_similar
 * list. Both inflate overloads end in bind. bind throws a NullPointerException naming rv_similar
 * if that view is absent, and otherwise casts the root to ConstraintLayout.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class LayoutVideoDetailsMoreLikeThisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSimilar;

  private LayoutVideoDetailsMoreLikeThisBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSimilar) {
    this.rootView = rootView;
    this.rvSimilar = rvSimilar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoDetailsMoreLikeThisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDetailsMoreLikeThisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_video_details_more_like_this, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDetailsMoreLikeThisBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_similar;
      RecyclerView rvSimilar = rootView.findViewById(id);
      if (rvSimilar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. This check comes
      // after the rv_similar lookup.
      return new LayoutVideoDetailsMoreLikeThisBinding((ConstraintLayout) rootView, rvSimilar);
    }
    // Only reachable when rv_similar was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
