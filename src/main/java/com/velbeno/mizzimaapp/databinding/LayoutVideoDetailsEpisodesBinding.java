/*
 * Binds the layout_video_details_episodes layout: a season text field, its TextInputLayout and the
 * episode list. Both inflate overloads end in bind, which checks et_season, rv_episode and
 * til_season in that order. It constructs the binding, with the root cast to ConstraintLayout,
 * only when all three are present.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LayoutVideoDetailsEpisodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * etSeason and tilSeason are looked up by separate ids, and both are required.
   */
  @NonNull
  public final TextInputEditText etSeason;

  @NonNull
  public final RecyclerView rvEpisode;

  @NonNull
  public final TextInputLayout tilSeason;

  private LayoutVideoDetailsEpisodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etSeason, @NonNull RecyclerView rvEpisode,
      @NonNull TextInputLayout tilSeason) {
    this.rootView = rootView;
    this.etSeason = etSeason;
    this.rvEpisode = rvEpisode;
    this.tilSeason = tilSeason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoDetailsEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDetailsEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only on request. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_details_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDetailsEpisodesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The checks stop at the first null. A missing et_season is reported even when rv_episode and
    // til_season are also absent.
    missingId: {
      id = R.id.et_season;
      TextInputEditText etSeason = rootView.findViewById(id);
      if (etSeason == null) {
        break missingId;
      }

      id = R.id.rv_episode;
      RecyclerView rvEpisode = rootView.findViewById(id);
      if (rvEpisode == null) {
        break missingId;
      }

      id = R.id.til_season;
      TextInputLayout tilSeason = rootView.findViewById(id);
      if (tilSeason == null) {
        break missingId;
      }

      // The root cast comes after the three lookups. A wrong root type surfaces as
      // ClassCastException only once every id is found.
      return new LayoutVideoDetailsEpisodesBinding((ConstraintLayout) rootView, etSeason, rvEpisode,
          tilSeason);
    }
    // Reached only through break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
