/*
 * Wraps the dialog_ads_player_layout layout, giving callers an ExoPlayer PlayerView, a back
 * ImageButton and two AppCompatTextView labels as final fields. bind looks up each id under the
 * root in field order and constructs the object only after all four are found. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class DialogAdsPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView adsTv;

  /**
   * An ExoPlayer PlayerView that the binding only holds; nothing here attaches a player to it.
   */
  @NonNull
  public final PlayerView adsVideoView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final AppCompatTextView duration;

  private DialogAdsPlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView adsTv, @NonNull PlayerView adsVideoView,
      @NonNull ImageButton btnBack, @NonNull AppCompatTextView duration) {
    this.rootView = rootView;
    this.adsTv = adsTv;
    this.adsVideoView = adsVideoView;
    this.btnBack = btnBack;
    this.duration = duration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Adding to it happens separately, so the
    // returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_ads_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsPlayerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ads_tv;
      AppCompatTextView adsTv = rootView.findViewById(id);
      if (adsTv == null) {
        break missingId;
      }

      id = R.id.ads_video_view;
      PlayerView adsVideoView = rootView.findViewById(id);
      if (adsVideoView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      // Here btn_back must be an ImageButton, so a layout using a plain ImageView under that id
      // fails with ClassCastException.
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new DialogAdsPlayerLayoutBinding((ConstraintLayout) rootView, adsTv, adsVideoView,
          btnBack, duration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // that catch a specific type need this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
