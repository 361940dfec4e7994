/*
 * Binds the five views of item_news to final fields: a delete button, a thumbnail, a date, a free
 * or paid label and a title, all on a ConstraintLayout root. inflate creates the row and passes
 * its root to bind. bind resolves the ids in the order the fields are declared and throws on the
 * first missing one, naming it.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

/**
 * Holds direct references to the views of item_news.
 * bind throws when one of them is absent.
 * FavouritePodCastAdapter also binds item_podcast with this class, so that layout carries the
 * same root type and ids.
 */
public final class ItemNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFreePaid;

  @NonNull
  public final TextView tvTitle;

  private ItemNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvDate, @NonNull TextView tvFreePaid,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivThumbnail = ivThumbnail;
    this.tvDate = tvDate;
    this.tvFreePaid = tvFreePaid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list rows, pass the RecyclerView as parent with attachToParent false, so the row gets
    // its layout params without being added; the RecyclerView adds rows itself.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared throw, with id recording
    // which lookup failed. A run where every lookup succeeds returns from inside the block and
    // never reaches the throw.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_free_paid;
      TextView tvFreePaid = rootView.findViewById(id);
      if (tvFreePaid == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemNewsBinding((ConstraintLayout) rootView, btnDelete, ivThumbnail, tvDate,
          tvFreePaid, tvTitle);
    }
    // The message carries the full resource name, package, type and entry such as tv_free_paid, so
    // the missing view can be identified from a crash log alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
