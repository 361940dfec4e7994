/*
 * Wraps the no-connection layout, a LinearLayout root holding a try-again text view, in typed
 * fields. The inflate overloads inflate the layout and hand its root to bind. bind casts the root
 * and finds the single required child, and throws a NullPointerException naming that id when the
 * child is absent.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class LayoutNoConnectionHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, since bind casts the root instead of looking this id up.
   */
  @NonNull
  public final LinearLayout noConnectionHolder;

  @NonNull
  public final TextView tvTryAgain;

  private LayoutNoConnectionHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noConnectionHolder, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.noConnectionHolder = noConnectionHolder;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoConnectionHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoConnectionHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, so the returned view is the layout root itself. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_no_connection_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoConnectionHolderBinding bind(@NonNull View rootView) {
    // The cast comes before the labeled block, so a root of another type throws ClassCastException
    // before any child is searched for.
    LinearLayout noConnectionHolder = (LinearLayout) rootView;

    // id holds the view id looked up last; it is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.tv_try_again;
      TextView tvTryAgain = rootView.findViewById(id);
      if (tvTryAgain == null) {
        break missingId;
      }

      return new LayoutNoConnectionHolderBinding((LinearLayout) rootView, noConnectionHolder,
          tvTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
