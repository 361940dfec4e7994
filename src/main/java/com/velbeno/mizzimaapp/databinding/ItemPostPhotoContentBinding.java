/*
 * Gives typed access to a photo post item from the item_post_photo_content layout, made of four
 * included sub-layouts under a ConstraintLayout root. bind finds each sub-layout's container by ID
 * and wraps it with that sub-layout's own binding class, so callers reach nested views through
 * fields such as layoutCaption rather than through this class. inflate builds the item and routes
 * it through bind, and the first missing container ends construction with an exception naming its
 * ID.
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

public final class ItemPostPhotoContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutPostCaptionBinding layoutCaption;

  @NonNull
  public final LayoutPostPhotoPagerBinding layoutPhotoPager;

  @NonNull
  public final LayoutPostReactionBinding layoutReaction;

  @NonNull
  public final LayoutPostUpdatingBinding layoutUpdating;

  private ItemPostPhotoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutPostCaptionBinding layoutCaption,
      @NonNull LayoutPostPhotoPagerBinding layoutPhotoPager,
      @NonNull LayoutPostReactionBinding layoutReaction,
      @NonNull LayoutPostUpdatingBinding layoutUpdating) {
    this.rootView = rootView;
    this.layoutCaption = layoutCaption;
    this.layoutPhotoPager = layoutPhotoPager;
    this.layoutReaction = layoutReaction;
    this.layoutUpdating = layoutUpdating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostPhotoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPhotoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the item, not the parent, reaches bind; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_post_photo_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPhotoContentBinding bind(@NonNull View rootView) {
    int id;
    // Each container is checked and bound before the next is searched, so the caption, photo pager
    // and reaction binds run in that order, and a later missing ID is reported only after the
    // earlier nested binds have completed.
    missingId: {
      id = R.id.layout_caption;
      View layoutCaption = rootView.findViewById(id);
      if (layoutCaption == null) {
        break missingId;
      }
      LayoutPostCaptionBinding binding_layoutCaption = LayoutPostCaptionBinding.bind(layoutCaption);

      id = R.id.layout_photo_pager;
      View layoutPhotoPager = rootView.findViewById(id);
      if (layoutPhotoPager == null) {
        break missingId;
      }
      LayoutPostPhotoPagerBinding binding_layoutPhotoPager = LayoutPostPhotoPagerBinding.bind(layoutPhotoPager);

      id = R.id.layout_reaction;
      View layoutReaction = rootView.findViewById(id);
      if (layoutReaction == null) {
        break missingId;
      }
      LayoutPostReactionBinding binding_layoutReaction = LayoutPostReactionBinding.bind(layoutReaction);

      id = R.id.layout_updating;
      View layoutUpdating = rootView.findViewById(id);
      if (layoutUpdating == null) {
        break missingId;
      }
      LayoutPostUpdatingBinding binding_layoutUpdating = LayoutPostUpdatingBinding.bind(layoutUpdating);

      // The cast requires the root to be a ConstraintLayout; it runs only after all four nested
      // binds succeed.
      return new ItemPostPhotoContentBinding((ConstraintLayout) rootView, binding_layoutCaption,
          binding_layoutPhotoPager, binding_layoutReaction, binding_layoutUpdating);
    }
    // Example: if layout_updating is missing, id equals R.id.layout_updating at the break and the
    // message ends in id/layout_updating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
