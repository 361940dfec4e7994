/*
 * Inflates the fragment_podcast_details layout, or takes one already inflated, and stores nine of
 * its views in final fields for typed access. Both inflate overloads end in bind. bind searches
 * each id in a fixed order and stops at the first absent one, throwing with that id's resource
 * name. Only a fully resolved layout reaches the private constructor, and getRoot then returns its
 * top ConstraintLayout. No included sublayouts are wrapped, so every field is a direct view
 * reference.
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
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Only bind creates instances, so each field is assigned once and never null.
 */
public final class FragmentPodcastDetailsBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, so a root of any other class throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as TextView although named as a button; bind's assignment casts whatever view sits at
   * btn_favourite to TextView.
   */
  @NonNull
  public final TextView btnFavourite;

  /**
   * Typed only as View, so any view class at helper_point is accepted without a cast failure.
   */
  @NonNull
  public final View helperPoint;

  @NonNull
  public final ShapeableImageView ivThumbnail;

  @NonNull
  public final RecyclerView rvPlaylistHolder;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentPodcastDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnFavourite, @NonNull View helperPoint,
      @NonNull ShapeableImageView ivThumbnail, @NonNull RecyclerView rvPlaylistHolder,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvCreator,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFavourite = btnFavourite;
    this.helperPoint = helperPoint;
    this.ivThumbnail = ivThumbnail;
    this.rvPlaylistHolder = rvPlaylistHolder;
    this.toolbar = toolbar;
    this.tvCreator = tvCreator;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching happens during inflation; a non-null parent only sets the root's layout
    // parameters. The addView below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_podcast_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastDetailsBinding bind(@NonNull View rootView) {
    // Any view that is not found ends the block and is reported by its id below.
    int id;
    // id changes just before each lookup, so after a break it identifies the failed view. If
    // btn_back is found but btn_favourite is missing, btn_favourite is reported and the seven
    // later lookups never run.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_favourite;
      TextView btnFavourite = rootView.findViewById(id);
      if (btnFavourite == null) {
        break missingId;
      }

      id = R.id.helper_point;
      View helperPoint = rootView.findViewById(id);
      if (helperPoint == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.rv_playlist_holder;
      RecyclerView rvPlaylistHolder = rootView.findViewById(id);
      if (rvPlaylistHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_creator;
      TextView tvCreator = rootView.findViewById(id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new FragmentPodcastDetailsBinding((ConstraintLayout) rootView, btnBack, btnFavourite,
          helperPoint, ivThumbnail, rvPlaylistHolder, toolbar, tvCreator, tvDescription, tvTitle);
    }
    // Converts the failing numeric id to its full resource name, in package:id/entry form, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
