/*
 * Binds item_post_video_content by locating five container views (caption, reaction, updating,
 * uploading and video pager) and wrapping each in its own binding class. inflate feeds bind, which
 * checks them in that fixed order and stops at the first absent id, so the error names the
 * earliest missing container. The returned holder keeps only the root and the five nested
 * bindings.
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

public final class ItemPostVideoContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutPostCaptionBinding layoutCaption;

  @NonNull
  public final LayoutPostReactionBinding layoutReaction;

  @NonNull
  public final LayoutPostUpdatingBinding layoutUpdating;

  @NonNull
  public final LayoutPostUploadingBinding layoutUploading;

  @NonNull
  public final LayoutPostVideoPagerBinding layoutVideoPager;

  /**
   * Called only from bind with nested bindings already built. The fields never change afterwards,
   * so a holder stays tied to the tree it was bound from.
   */
  private ItemPostVideoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutPostCaptionBinding layoutCaption,
      @NonNull LayoutPostReactionBinding layoutReaction,
      @NonNull LayoutPostUpdatingBinding layoutUpdating,
      @NonNull LayoutPostUploadingBinding layoutUploading,
      @NonNull LayoutPostVideoPagerBinding layoutVideoPager) {
    this.rootView = rootView;
    this.layoutCaption = layoutCaption;
    this.layoutReaction = layoutReaction;
    this.layoutUpdating = layoutUpdating;
    this.layoutUploading = layoutUploading;
    this.layoutVideoPager = layoutVideoPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostVideoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostVideoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params, and attaching is done explicitly below, so a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_post_video_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostVideoContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookup order decides the reported id. If both layout_updating and layout_video_pager are
    // absent, the message names layout_updating, and nothing after it is looked up.
    missingId: {
      id = R.id.layout_caption;
      View layoutCaption = rootView.findViewById(id);
      if (layoutCaption == null) {
        break missingId;
      }
      // Each container is bound as soon as it is found, so an exception from a nested bind escapes
      // before the later containers are looked up.
      LayoutPostCaptionBinding binding_layoutCaption = LayoutPostCaptionBinding.bind(layoutCaption);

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

      id = R.id.layout_uploading;
      View layoutUploading = rootView.findViewById(id);
      if (layoutUploading == null) {
        break missingId;
      }
      LayoutPostUploadingBinding binding_layoutUploading = LayoutPostUploadingBinding.bind(layoutUploading);

      id = R.id.layout_video_pager;
      View layoutVideoPager = rootView.findViewById(id);
      if (layoutVideoPager == null) {
        break missingId;
      }
      // The last nested bind. Only once it returns are all five bindings available for the holder.
      LayoutPostVideoPagerBinding binding_layoutVideoPager = LayoutPostVideoPagerBinding.bind(layoutVideoPager);

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException here,
      // after all lookups have passed.
      return new ItemPostVideoContentBinding((ConstraintLayout) rootView, binding_layoutCaption,
          binding_layoutReaction, binding_layoutUpdating, binding_layoutUploading,
          binding_layoutVideoPager);
    }
    // getResourceName yields the full package:type/entry form of the failed id, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
