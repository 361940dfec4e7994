/*
 * Binds a layout whose root is a single TextView and exposes it both as the root and as tvTitle.
 * inflate builds R.layout.item_download_quality, and bind wraps the result.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class ItemDownloadQualityBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView: bind casts the root once and passes it for both, so a change made
   * through either field shows in the other.
   */
  @NonNull
  public final TextView tvTitle;

  private ItemDownloadQualityBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_download_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadQualityBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave both fields null, so a null root is rejected here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById here, because the title is the root itself; a root that is not a TextView
    // throws ClassCastException at this cast.
    TextView tvTitle = (TextView) rootView;

    return new ItemDownloadQualityBinding((TextView) rootView, tvTitle);
  }
}
