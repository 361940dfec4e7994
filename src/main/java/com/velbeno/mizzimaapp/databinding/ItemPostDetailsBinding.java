/*
 * Gives typed access to the post details item from the item_post_details layout, whose root
 * LinearLayout holds plain text views and five included sub-layouts. For each included sub-layout,
 * bind finds its container view by ID and hands it to that sub-layout's own binding class, storing
 * the resulting binding object rather than the raw view. inflate creates the item and routes it
 * through bind as well, so every instance passes the same checks, and the first absent ID ends
 * construction with an exception.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class ItemPostDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dividerComment;

  @NonNull
  public final LayoutPostCaptionBinding layoutCaption;

  /**
   * Refers to the same LinearLayout object as rootView and getRoot, not to a separate child.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LayoutPostCreatorBinding layoutCreator;

  @NonNull
  public final LayoutPostPhotoPagerBinding layoutPhotoPager;

  @NonNull
  public final LayoutPostReactionMinimalistBinding layoutReactionMinimalist;

  @NonNull
  public final LayoutPostVideoPagerBinding layoutVideoPager;

  @NonNull
  public final TextView tvApproved;

  @NonNull
  public final TextView tvCommentsTitle;

  @NonNull
  public final TextView tvDetails;

  private ItemPostDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dividerComment, @NonNull LayoutPostCaptionBinding layoutCaption,
      @NonNull LinearLayout layoutContent, @NonNull LayoutPostCreatorBinding layoutCreator,
      @NonNull LayoutPostPhotoPagerBinding layoutPhotoPager,
      @NonNull LayoutPostReactionMinimalistBinding layoutReactionMinimalist,
      @NonNull LayoutPostVideoPagerBinding layoutVideoPager, @NonNull TextView tvApproved,
      @NonNull TextView tvCommentsTitle, @NonNull TextView tvDetails) {
    this.rootView = rootView;
    this.dividerComment = dividerComment;
    this.layoutCaption = layoutCaption;
    this.layoutContent = layoutContent;
    this.layoutCreator = layoutCreator;
    this.layoutPhotoPager = layoutPhotoPager;
    this.layoutReactionMinimalist = layoutReactionMinimalist;
    this.layoutVideoPager = layoutVideoPager;
    this.tvApproved = tvApproved;
    this.tvCommentsTitle = tvCommentsTitle;
    this.tvDetails = tvDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the item itself, not the parent, reaches bind; with attachToParent
    // true, parent must be non-null for the add below.
    View root = inflater.inflate(R.layout.item_post_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id naming the view that was not found; lookups and nested
    // binds run strictly in the order written.
    missingId: {
      id = R.id.divider_comment;
      TextView dividerComment = rootView.findViewById(id);
      if (dividerComment == null) {
        break missingId;
      }

      id = R.id.layout_caption;
      View layoutCaption = rootView.findViewById(id);
      if (layoutCaption == null) {
        break missingId;
      }
      // The nested bind runs before later IDs are checked, so the caption sub-layout is bound even
      // if a later lookup in this method then fails; any exception it raises propagates unchanged.
      LayoutPostCaptionBinding binding_layoutCaption = LayoutPostCaptionBinding.bind(layoutCaption);

      // No lookup is made for the content container: it is the root itself, so it cannot be
      // missing and id is not updated.
      LinearLayout layoutContent = (LinearLayout) rootView;

      id = R.id.layout_creator;
      View layoutCreator = rootView.findViewById(id);
      if (layoutCreator == null) {
        break missingId;
      }
      LayoutPostCreatorBinding binding_layoutCreator = LayoutPostCreatorBinding.bind(layoutCreator);

      id = R.id.layout_photo_pager;
      View layoutPhotoPager = rootView.findViewById(id);
      if (layoutPhotoPager == null) {
        break missingId;
      }
      LayoutPostPhotoPagerBinding binding_layoutPhotoPager = LayoutPostPhotoPagerBinding.bind(layoutPhotoPager);

      id = R.id.layout_reaction_minimalist;
      View layoutReactionMinimalist = rootView.findViewById(id);
      if (layoutReactionMinimalist == null) {
        break missingId;
      }
      LayoutPostReactionMinimalistBinding binding_layoutReactionMinimalist = LayoutPostReactionMinimalistBinding.bind(layoutReactionMinimalist);

      id = R.id.layout_video_pager;
      View layoutVideoPager = rootView.findViewById(id);
      if (layoutVideoPager == null) {
        break missingId;
      }
      LayoutPostVideoPagerBinding binding_layoutVideoPager = LayoutPostVideoPagerBinding.bind(layoutVideoPager);

      id = R.id.tv_approved;
      TextView tvApproved = rootView.findViewById(id);
      if (tvApproved == null) {
        break missingId;
      }

      id = R.id.tv_comments_title;
      TextView tvCommentsTitle = rootView.findViewById(id);
      if (tvCommentsTitle == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = rootView.findViewById(id);
      if (tvDetails == null) {
        break missingId;
      }

      // Reached only after all nine ID lookups and five nested binds succeed.
      return new ItemPostDetailsBinding((LinearLayout) rootView, dividerComment,
          binding_layoutCaption, layoutContent, binding_layoutCreator, binding_layoutPhotoPager,
          binding_layoutReactionMinimalist, binding_layoutVideoPager, tvApproved, tvCommentsTitle,
          tvDetails);
    }
    // Example: if layout_creator is missing, id equals R.id.layout_creator at the break, the
    // caption binding already built is dropped, and the message ends in id/layout_creator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
