/*
 * Wraps an item_exo_track_selection layout, a ScrollView holding a TrackSelectionView from the
 * app's video utilities, and gives callers typed access to both. Both inflate overloads end in
 * bind, which finds the one child by ID and throws if it is absent, so a returned binding always
 * holds a non-null selection view.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.velbeno.mizzimaapp.util.video.TrackSelectionView;

public final class ItemExoTrackSelectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TrackSelectionView exoTrackSelectionView;

  private ItemExoTrackSelectionBinding(@NonNull ScrollView rootView,
      @NonNull TrackSelectionView exoTrackSelectionView) {
    this.rootView = rootView;
    this.exoTrackSelectionView = exoTrackSelectionView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExoTrackSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExoTrackSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView itself; addView then attaches
    // it by hand, and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_exo_track_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExoTrackSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path after the block can name it; a view with
      // this ID of another class fails at the cast with ClassCastException.
      id = R.id.exo_track_selection_view;
      TrackSelectionView exoTrackSelectionView = (TrackSelectionView) rootView.findViewById(id);
      if (exoTrackSelectionView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ScrollView.
      return new ItemExoTrackSelectionBinding((ScrollView) rootView, exoTrackSelectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
