/*
 * Wraps the post caption layout, a ConstraintLayout root holding a caption text and a "more" image
 * button, in typed fields. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up btn_more and then tv_caption, throwing a NullPointerException that names the first
 * id it cannot find.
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

public final class LayoutPostCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnMore;

  /**
   * Same object as rootView, taken by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutCaption;

  @NonNull
  public final TextView tvCaption;

  private LayoutPostCaptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnMore, @NonNull ConstraintLayout layoutCaption,
      @NonNull TextView tvCaption) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.layoutCaption = layoutCaption;
    this.tvCaption = tvCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself, with params built from parent.
    // Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_post_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostCaptionBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.btn_more;
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      // The cast runs after btn_more is found, so a missing button is reported before a root of
      // the wrong type would throw ClassCastException.
      ConstraintLayout layoutCaption = (ConstraintLayout) rootView;

      id = R.id.tv_caption;
      TextView tvCaption = rootView.findViewById(id);
      if (tvCaption == null) {
        break missingId;
      }

      return new LayoutPostCaptionBinding((ConstraintLayout) rootView, btnMore, layoutCaption,
          tvCaption);
    }
    // Only a break reaches this line, so id is the failed lookup; if the button is present but the
    // caption is not, the message ends in id/tv_caption.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
