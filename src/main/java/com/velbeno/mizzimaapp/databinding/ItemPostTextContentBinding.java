/*
 * Binds the item_post_text_content layout by finding two container views and handing each to its
 * own binding class, so callers reach the caption and reaction views through nested binding
 * objects. inflate delegates to bind, which either returns a fully populated holder or throws,
 * naming the first absent id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class ItemPostTextContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutPostCaptionBinding layoutCaption;

  @NonNull
  public final LayoutPostReactionBinding layoutReaction;

  /**
   * Receives nested bindings that bind has already built, so by the time this runs, both
   * sub-layouts have been resolved.
   */
  private ItemPostTextContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutPostCaptionBinding layoutCaption,
      @NonNull LayoutPostReactionBinding layoutReaction) {
    this.rootView = rootView;
    this.layoutCaption = layoutCaption;
    this.layoutReaction = layoutReaction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostTextContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostTextContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here, and attaching follows inflation. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_post_text_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostTextContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.layout_caption;
      View layoutCaption = rootView.findViewById(id);
      if (layoutCaption == null) {
        break missingId;
      }
      // The found container is bound before the next lookup runs, so an exception thrown inside
      // LayoutPostCaptionBinding.bind propagates before layout_reaction is even checked.
      LayoutPostCaptionBinding binding_layoutCaption = LayoutPostCaptionBinding.bind(layoutCaption);

      id = R.id.layout_reaction;
      View layoutReaction = rootView.findViewById(id);
      if (layoutReaction == null) {
        break missingId;
      }
      LayoutPostReactionBinding binding_layoutReaction = LayoutPostReactionBinding.bind(layoutReaction);

      // The root is cast to ConstraintLayout, and a root of another type throws
      // ClassCastException.
      return new ItemPostTextContentBinding((ConstraintLayout) rootView, binding_layoutCaption,
          binding_layoutReaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
