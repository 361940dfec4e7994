/*
 * Holds typed references to the nine required views of the notification reader layout, with the
 * two included holders kept as nested bindings. Both inflate overloads inflate the layout and pass
 * the new root to bind, which also serves roots inflated elsewhere. bind looks up every id in a
 * fixed order and either builds the binding or throws naming the first missing id; getRoot returns
 * the view bind was given.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityNotificationReaderBinding implements ViewBinding {
  /**
   * Private so callers reach it only through getRoot; it is the same object bind received,
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Holds the binding made from the included view found under loading_holder, not that view
   * itself.
   */
  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvNotification;

  private ActivityNotificationReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout clContent,
      @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull WebView wvNotification) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clContent = clContent;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.textView = textView;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.wvNotification = wvNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the new layout root rather than the
    // parent; the parent, when given, only supplies layout parameters. Attaching is then done by
    // hand, and passing true with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_notification_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationReaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it still names the view that was
    // null. For example, if btn_back is found but cl_content is not, the block exits with id equal
    // to R.id.cl_content and no later lookup runs.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.loading_holder;
      View loadingHolder = rootView.findViewById(id);
      if (loadingHolder == null) {
        break missingId;
      }
      LoadingHolderBinding binding_loadingHolder = LoadingHolderBinding.bind(loadingHolder);

      id = R.id.no_connection_holder;
      View noConnectionHolder = rootView.findViewById(id);
      if (noConnectionHolder == null) {
        break missingId;
      }
      LayoutNoConnectionHolderBinding binding_noConnectionHolder = LayoutNoConnectionHolderBinding.bind(noConnectionHolder);

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_notification;
      WebView wvNotification = rootView.findViewById(id);
      if (wvNotification == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException even when every id was found.
      return new ActivityNotificationReaderBinding((ConstraintLayout) rootView, btnBack, clContent,
          binding_loadingHolder, binding_noConnectionHolder, textView, toolbar, tvMessage, tvTitle,
          wvNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
