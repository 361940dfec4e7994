/*
 * Binds the notification list screen: a ConstraintLayout with a toolbar, a back image, a text
 * view, a notification RecyclerView and three included holders for the empty, loading and
 * no-connection states. Both inflate overloads feed the inflated root into bind. bind resolves
 * each view by id in field order and wraps each include's root in its own binding type. It returns
 * the complete set or throws a NullPointerException naming the first id not found.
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

public final class ActivityNotificationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * A nested binding wrapping the root of the include found under empty_notification_holder,
   * rather than a plain View.
   */
  @NonNull
  public final LayoutEmptyNotificationHolderBinding emptyNotificationHolder;

  /**
   * A nested binding too, built in bind from the root of the include found under loading_holder.
   */
  @NonNull
  public final LoadingHolderBinding loadingHolder;

  @NonNull
  public final LayoutNoConnectionHolderBinding noConnectionHolder;

  @NonNull
  public final RecyclerView rvNotification;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityNotificationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull LayoutEmptyNotificationHolderBinding emptyNotificationHolder,
      @NonNull LoadingHolderBinding loadingHolder,
      @NonNull LayoutNoConnectionHolderBinding noConnectionHolder,
      @NonNull RecyclerView rvNotification, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyNotificationHolder = emptyNotificationHolder;
    this.loadingHolder = loadingHolder;
    this.noConnectionHolder = noConnectionHolder;
    this.rvNotification = rvNotification;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params during inflation. Attaching is done separately below,
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationListBinding bind(@NonNull View rootView) {
    // The first required view that cannot be found is reported by its resource name.
    int id;
    missingId: {
      // The first failing lookup in this order decides the message. With btn_back found and
      // empty_notification_holder missing, id stays at R.id.empty_notification_holder when the
      // block breaks, even if rv_notification is missing as well.
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.empty_notification_holder;
      View emptyNotificationHolder = rootView.findViewById(id);
      if (emptyNotificationHolder == null) {
        break missingId;
      }
      // Runs only after the include's root was found, so the nested bind never receives null.
      LayoutEmptyNotificationHolderBinding binding_emptyNotificationHolder = LayoutEmptyNotificationHolderBinding.bind(emptyNotificationHolder);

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

      id = R.id.rv_notification;
      RecyclerView rvNotification = rootView.findViewById(id);
      if (rvNotification == null) {
        break missingId;
      }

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

      // All seven lookups passed. The cast requires the layout's root to be a ConstraintLayout,
      // otherwise ClassCastException is thrown.
      return new ActivityNotificationListBinding((ConstraintLayout) rootView, btnBack,
          binding_emptyNotificationHolder, binding_loadingHolder, binding_noConnectionHolder,
          rvNotification, textView, toolbar);
    }
    // The id left from the failed step is turned into its full resource name, so a missing toolbar
    // reads as the package name followed by :id/toolbar in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
