/*
 * Gives typed access to the back button, episode list, toolbar and title of the
 * fragment_downloaded_episode layout, under a ConstraintLayout root. inflate creates the tree and
 * hands it to bind. bind looks up the four ids in turn and builds the binding only when all are
 * present; otherwise it throws a NullPointerException naming the first one missing.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentDownloadedEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView rvEpisode;

  /**
   * Typed as MaterialToolbar, so the assignment in bind throws ClassCastException if the layout's
   * toolbar element is a plain Toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private FragmentDownloadedEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull RecyclerView rvEpisode,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rvEpisode = rvEpisode;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's ConstraintLayout even when a parent is given;
    // the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_downloaded_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedEpisodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first null: if rv_episode is missing, toolbar and tv_title are never
    // searched for.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rv_episode;
      RecyclerView rvEpisode = rootView.findViewById(id);
      if (rvEpisode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and a different root type throws
      // ClassCastException.
      return new FragmentDownloadedEpisodeBinding((ConstraintLayout) rootView, btnBack, rvEpisode,
          toolbar, tvTitle);
    }
    // getResourceName gives the full package:type/entry name of the failing id, for example one
    // ending in ":id/rv_episode".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
