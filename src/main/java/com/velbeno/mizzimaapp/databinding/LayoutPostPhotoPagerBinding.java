/*
 * Wraps the post photo pager layout, a ConstraintLayout root holding a RecyclerView of photos and
 * an indicator text, in typed fields. The inflate overloads inflate the layout and then call bind
 * on its root. bind casts the root first, then looks up rv_photo and tv_indicator in that order,
 * and throws at the first one that is missing.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class LayoutPostPhotoPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind takes it by casting the root.
   */
  @NonNull
  public final ConstraintLayout layoutPhotoPager;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvIndicator;

  private LayoutPostPhotoPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutPhotoPager, @NonNull RecyclerView rvPhoto,
      @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.layoutPhotoPager = layoutPhotoPager;
    this.rvPhoto = rvPhoto;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostPhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root, with params built from parent, rather than
    // return parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_post_photo_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostPhotoPagerBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root of the wrong type throws ClassCastException
      // before any missing child can be reported.
      ConstraintLayout layoutPhotoPager = (ConstraintLayout) rootView;

      id = R.id.rv_photo;
      RecyclerView rvPhoto = rootView.findViewById(id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = rootView.findViewById(id);
      if (tvIndicator == null) {
        break missingId;
      }

      return new LayoutPostPhotoPagerBinding((ConstraintLayout) rootView, layoutPhotoPager,
          rvPhoto, tvIndicator);
    }
    // Only a break reaches here, so id is the failed lookup; if rv_photo exists but tv_indicator
    // does not, the message ends in id/tv_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
