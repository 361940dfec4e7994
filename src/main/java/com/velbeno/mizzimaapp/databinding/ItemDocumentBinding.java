/*
 * Binds the document list item, a ConstraintLayout with a title, a description and a divider view.
 * inflate builds R.layout.item_document and passes the tree to bind. bind checks divider,
 * tv_document_desc and tv_document_title in that order before calling the private constructor. The
 * first missing id is reported by name in a NullPointerException.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class ItemDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind accepts a view of any class for the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvDocumentDesc;

  @NonNull
  public final TextView tvDocumentTitle;

  private ItemDocumentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView tvDocumentDesc, @NonNull TextView tvDocumentTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvDocumentDesc = tvDocumentDesc;
    this.tvDocumentTitle = tvDocumentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If divider and tv_document_desc resolve but tv_document_title does not, the break leaves id
    // at R.id.tv_document_title and the two views already found are discarded.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_document_desc;
      TextView tvDocumentDesc = rootView.findViewById(id);
      if (tvDocumentDesc == null) {
        break missingId;
      }

      id = R.id.tv_document_title;
      TextView tvDocumentTitle = rootView.findViewById(id);
      if (tvDocumentTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemDocumentBinding((ConstraintLayout) rootView, divider, tvDocumentDesc,
          tvDocumentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
