/*
 * Wraps the dialog_download_quality layout, a MaterialCardView holding cancel and confirm buttons,
 * a storage icon, a progress bar, a RecyclerView and four text views. bind looks up all nine ids
 * in field order and constructs the object only after each is found, so callers can fill the list
 * and labels without null checks. The first absent id aborts binding with a NullPointerException
 * naming it.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogDownloadQualityBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ImageView ivStorage;

  /**
   * Held as a plain ProgressBar; the binding sets no state on it.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only the RecyclerView itself is bound; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView rvQuality;

  @NonNull
  public final TextView tvFree;

  @NonNull
  public final TextView tvStorage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  private DialogDownloadQualityBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull ImageView ivStorage, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvQuality, @NonNull TextView tvFree, @NonNull TextView tvStorage,
      @NonNull TextView tvTitle, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivStorage = ivStorage;
    this.progressBar = progressBar;
    this.rvQuality = rvQuality;
    this.tvFree = tvFree;
    this.tvStorage = tvStorage;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the card's own XML root are not applied by
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_download_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadQualityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null. If tv_free and tv_warning were both missing, only tv_free
    // would appear in the message, since it is looked up sixth and tv_warning ninth.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_storage;
      ImageView ivStorage = rootView.findViewById(id);
      if (ivStorage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_quality;
      RecyclerView rvQuality = rootView.findViewById(id);
      if (rvQuality == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = rootView.findViewById(id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      TextView tvStorage = rootView.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = rootView.findViewById(id);
      if (tvWarning == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The two MaterialButtons share a type, as do the
      // four TextViews, so swapping two of them would still compile but bind the wrong views.
      return new DialogDownloadQualityBinding((MaterialCardView) rootView, btnCancel, btnConfirm,
          ivStorage, progressBar, rvQuality, tvFree, tvStorage, tvTitle, tvWarning);
    }
    // id is assigned before each lookup, so here it names exactly the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
