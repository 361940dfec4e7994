/*
 * Holds the back button, title text, toolbar and WebView of fragment_news_web. bind checks the
 * four ids in order and either returns an instance over the ConstraintLayout root or throws naming
 * the first missing id. inflate builds the layout and delegates to bind.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentNewsWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here btn_back is read as an ImageButton, while the language settings binding reads the same id
   * as an ImageView. Each layout must declare it with the type its own binding expects.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView wvNews;

  /**
   * Only bind constructs instances, after checking all four views.
   */
  private FragmentNewsWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar, @NonNull WebView wvNews) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.textView = textView;
    this.toolbar = toolbar;
    this.wvNews = wvNews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value; parent supplies only layout params.
    View root = inflater.inflate(R.layout.fragment_news_web, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsWebBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the throw below can name the failed id.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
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

      id = R.id.wv_news;
      WebView wvNews = rootView.findViewById(id);
      if (wvNews == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new FragmentNewsWebBinding((ConstraintLayout) rootView, btnBack, textView, toolbar,
          wvNews);
    }
    // For example, if wv_news is absent, the first three checks pass and the message ends in
    // id/wv_news.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
