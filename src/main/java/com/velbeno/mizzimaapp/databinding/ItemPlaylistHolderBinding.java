/*
 * Binds the item_playlist_holder layout, a ConstraintLayout holding a title TextView, a
 * MaterialButton and a nested RecyclerView, and exposes them as fields. inflate loads the layout
 * and passes the root to bind, which looks up the three views once and fails on the first absent
 * one, so callers never need findViewById again.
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
import com.google.android.material.button.MaterialButton;

/**
 * Holds direct references to the views of item_playlist_holder.
 * bind throws when one of them is absent.
 */
public final class ItemPlaylistHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMore;

  /**
   * The binding only holds this reference; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvPlaylist;

  @NonNull
  public final TextView tvTitle;

  private ItemPlaylistHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMore, @NonNull RecyclerView rvPlaylist,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.rvPlaylist = rvPlaylist;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView after inflation rather than inside inflate, so bind always
    // receives the layout root and never parent itself.
    View root = inflater.inflate(R.layout.item_playlist_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and each failure breaks out with id still set to the view that
      // was not found.
      id = R.id.btn_more;
      MaterialButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.rv_playlist;
      RecyclerView rvPlaylist = rootView.findViewById(id);
      if (rvPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemPlaylistHolderBinding((ConstraintLayout) rootView, btnMore, rvPlaylist,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
