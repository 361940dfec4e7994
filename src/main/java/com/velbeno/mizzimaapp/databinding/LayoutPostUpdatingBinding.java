/*
 * Holds typed references to the children of the layout_post_updating layout: a RelativeLayout
 * root, a progress bar and a title text. Callers get an instance either from inflate, which builds
 * the view tree and passes it to bind, or from bind on a tree they already inflated. bind finds
 * each required child by id and throws before constructing if one is absent, so every field of a
 * returned instance refers to a real view. getRoot hands back the top view for placing on screen.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

/** Layout to show on post that is currently being updated */
public final class LayoutPostUpdatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout layoutUpdating;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  private LayoutPostUpdatingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutUpdating, @NonNull ProgressBar progressBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutUpdating = layoutUpdating;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostUpdatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostUpdatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply the root's layout params;
    // attaching, if asked, happens only in the next step.
    View root = inflater.inflate(R.layout.layout_post_updating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostUpdatingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    RelativeLayout layoutUpdating = (RelativeLayout) rootView;

    int id;
    // A break here skips the return and lands on the error path with id naming the view that
    // failed, e.g. R.id.tv_title when the progress bar was found but the title was not.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutPostUpdatingBinding((RelativeLayout) rootView, layoutUpdating, progressBar,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
