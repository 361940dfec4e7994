/*
 * Binds the playback_control_duration_only layout: a RelativeLayout root with position, duration
 * and separator text views. Both inflate overloads end in bind. bind requires exo_duration,
 * exo_position and separator in that order, then casts the root. A missing id aborts with a
 * NullPointerException naming it.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class PlaybackControlDurationOnlyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final TextView separator;

  /**
   * Private, so bind is the only way to fill these fields, and it does so only with non-null
   * views.
   */
  private PlaybackControlDurationOnlyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exoDuration, @NonNull TextView exoPosition, @NonNull TextView separator) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPosition = exoPosition;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackControlDurationOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackControlDurationOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.playback_control_duration_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackControlDurationOnlyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order decides which id is reported. If exo_duration and separator are both missing,
    // exo_duration is named.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.separator;
      TextView separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three text views are found.
      return new PlaybackControlDurationOnlyBinding((RelativeLayout) rootView, exoDuration,
          exoPosition, separator);
    }
    // Reached only through break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
