/*
 * Wraps the not-found layout, a RelativeLayout root with an icon and two text views, one for the
 * not-found message and one for going back, in typed fields. The inflate overloads inflate the
 * layout and pass the root to bind. bind searches for iv_icon, then tv_go_back, then tv_not_found,
 * and stops at the first one that is missing. Because of that order the exception names only one
 * id, even when several are missing.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class LayoutNotFoundHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout notFoundHolder;

  @NonNull
  public final TextView tvGoBack;

  @NonNull
  public final TextView tvNotFound;

  private LayoutNotFoundHolderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout notFoundHolder, @NonNull TextView tvGoBack,
      @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.notFoundHolder = notFoundHolder;
    this.tvGoBack = tvGoBack;
    this.tvNotFound = tvNotFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotFoundHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotFoundHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own top view. Attaching is
    // then done by hand, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_not_found_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotFoundHolderBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The cast sits after the iv_icon lookup, so a missing icon is reported before a root of the
      // wrong type could raise ClassCastException.
      RelativeLayout notFoundHolder = (RelativeLayout) rootView;

      id = R.id.tv_go_back;
      TextView tvGoBack = rootView.findViewById(id);
      if (tvGoBack == null) {
        break missingId;
      }

      id = R.id.tv_not_found;
      TextView tvNotFound = rootView.findViewById(id);
      if (tvNotFound == null) {
        break missingId;
      }

      return new LayoutNotFoundHolderBinding((RelativeLayout) rootView, ivIcon, notFoundHolder,
          tvGoBack, tvNotFound);
    }
    // id holds the last id assigned before the break; if only tv_not_found is missing, the message
    // ends in id/tv_not_found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
