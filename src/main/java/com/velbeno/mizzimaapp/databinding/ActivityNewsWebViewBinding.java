/*
 * Keeps direct references to the views of the news web view screen: a back button, a close image,
 * a toolbar and a web view under a ConstraintLayout root. Either inflate overload inflates the
 * layout and hands its root to bind. bind resolves every view by id in a fixed order and stops at
 * the first one absent. The resulting object exposes the views as public final fields and the root
 * through getRoot.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityNewsWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView wvNews;

  private ActivityNewsWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageView btnClose, @NonNull MaterialToolbar toolbar,
      @NonNull WebView wvNews) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.toolbar = toolbar;
    this.wvNews = wvNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params. Adding the view by hand afterwards keeps the returned root as the layout
    // itself. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_news_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsWebViewBinding bind(@NonNull View rootView) {
    // The first required view that cannot be found is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order. If btn_back and btn_close are found but toolbar is not, id is
      // left at R.id.toolbar when the block breaks, and the message names toolbar even if wv_news
      // is also absent.
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wv_news;
      WebView wvNews = rootView.findViewById(id);
      if (wvNews == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout. Any other type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityNewsWebViewBinding((ConstraintLayout) rootView, btnBack, btnClose, toolbar,
          wvNews);
    }
    // The resource name comes in package:type/entry form, so a missing toolbar is reported as the
    // package name followed by :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
