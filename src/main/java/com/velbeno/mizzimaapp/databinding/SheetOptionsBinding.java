/*
 * Exposes the views of the sheet_options layout as typed, final fields: option text views, an edit
 * row with a Material text field, two Material buttons, and the LinearLayout root, which also
 * appears as sheetOptions. An instance comes from either inflate overload, which inflates without
 * attaching and calls bind, or from calling bind on an already inflated view. bind resolves
 * fourteen ids in a fixed order and builds the object only when each one is found, so every public
 * field stays non-null for the instance's life. The first unresolved id stops the search with a
 * NullPointerException.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SheetOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * findViewById's generic result is cast on assignment, so a widget under et_edit that is not a
   * TextInputEditText fails with ClassCastException instead of returning null.
   */
  @NonNull
  public final TextInputEditText etEdit;

  @NonNull
  public final TextView handle;

  @NonNull
  public final TextView optDeleteComment;

  @NonNull
  public final TextView optDeletePost;

  @NonNull
  public final TextView optDeleteReply;

  @NonNull
  public final TextView optEditComment;

  @NonNull
  public final TextView optEditPost;

  @NonNull
  public final TextView optEditReply;

  @NonNull
  public final TextView optReport;

  @NonNull
  public final RelativeLayout rlEdit;

  /**
   * The root view itself, not a looked-up child, so it is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout sheetOptions;

  @NonNull
  public final TextInputLayout tilEdit;

  @NonNull
  public final TextView tvEdit;

  /**
   * Private, so bind is the only route to an instance, and it passes only views that survived
   * their null checks.
   */
  private SheetOptionsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnDone, @NonNull TextInputEditText etEdit, @NonNull TextView handle,
      @NonNull TextView optDeleteComment, @NonNull TextView optDeletePost,
      @NonNull TextView optDeleteReply, @NonNull TextView optEditComment,
      @NonNull TextView optEditPost, @NonNull TextView optEditReply, @NonNull TextView optReport,
      @NonNull RelativeLayout rlEdit, @NonNull LinearLayout sheetOptions,
      @NonNull TextInputLayout tilEdit, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.etEdit = etEdit;
    this.handle = handle;
    this.optDeleteComment = optDeleteComment;
    this.optDeletePost = optDeletePost;
    this.optDeleteReply = optDeleteReply;
    this.optEditComment = optEditComment;
    this.optEditPost = optEditPost;
    this.optEditReply = optEditReply;
    this.optReport = optReport;
    this.rlEdit = rlEdit;
    this.sheetOptions = sheetOptions;
    this.tilEdit = tilEdit;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout attributes produce no LayoutParams and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's own top view. parent, if given,
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.sheet_options, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetOptionsBinding bind(@NonNull View rootView) {
    // Written just before each lookup, so after a break it identifies the failing view. Views
    // after the first missing one are never looked up.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.et_edit;
      TextInputEditText etEdit = rootView.findViewById(id);
      if (etEdit == null) {
        break missingId;
      }

      id = R.id.handle;
      TextView handle = rootView.findViewById(id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.opt_delete_comment;
      TextView optDeleteComment = rootView.findViewById(id);
      if (optDeleteComment == null) {
        break missingId;
      }

      id = R.id.opt_delete_post;
      TextView optDeletePost = rootView.findViewById(id);
      if (optDeletePost == null) {
        break missingId;
      }

      id = R.id.opt_delete_reply;
      TextView optDeleteReply = rootView.findViewById(id);
      if (optDeleteReply == null) {
        break missingId;
      }

      id = R.id.opt_edit_comment;
      TextView optEditComment = rootView.findViewById(id);
      if (optEditComment == null) {
        break missingId;
      }

      id = R.id.opt_edit_post;
      TextView optEditPost = rootView.findViewById(id);
      if (optEditPost == null) {
        break missingId;
      }

      id = R.id.opt_edit_reply;
      TextView optEditReply = rootView.findViewById(id);
      if (optEditReply == null) {
        break missingId;
      }

      id = R.id.opt_report;
      TextView optReport = rootView.findViewById(id);
      if (optReport == null) {
        break missingId;
      }

      id = R.id.rl_edit;
      RelativeLayout rlEdit = rootView.findViewById(id);
      if (rlEdit == null) {
        break missingId;
      }

      // Casting here, between the rl_edit and til_edit lookups, means a root that is not a
      // LinearLayout throws ClassCastException before til_edit and tv_edit are checked.
      LinearLayout sheetOptions = (LinearLayout) rootView;

      id = R.id.til_edit;
      TextInputLayout tilEdit = rootView.findViewById(id);
      if (tilEdit == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      // The root is cast again for the private field; it and sheetOptions end up as the same
      // object.
      return new SheetOptionsBinding((LinearLayout) rootView, btnCancel, btnDone, etEdit, handle,
          optDeleteComment, optDeletePost, optDeleteReply, optEditComment, optEditPost, optEditReply,
          optReport, rlEdit, sheetOptions, tilEdit, tvEdit);
    }
    // Converts the failing id to its resource name, such as com.velbeno.mizzimaapp:id/til_edit,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
