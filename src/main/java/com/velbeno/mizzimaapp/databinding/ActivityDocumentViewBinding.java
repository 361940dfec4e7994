/*
 * Holds typed references to the single-document screen: a ConstraintLayout root with a toolbar, a
 * back button, a title text and a WebView. Inflating activity_document_view through either inflate
 * overload, or passing an existing root to bind, gives the same kind of binding. bind throws a
 * NullPointerException naming the first of the four views it cannot find.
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

public final class ActivityDocumentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The WebView is handed out as it is; loading content into it and any configuration are left to
   * the caller.
   */
  @NonNull
  public final WebView wvDoc;

  private ActivityDocumentViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView textView, @NonNull MaterialToolbar toolbar, @NonNull WebView wvDoc) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.textView = textView;
    this.toolbar = toolbar;
    this.wvDoc = wvDoc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the call returns the layout root itself, which bind needs
    // as its root.
    View root = inflater.inflate(R.layout.activity_document_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_back, textView, toolbar and wv_doc in that order. The root is cast to
   * ConstraintLayout, so a root of another type fails with a ClassCastException even when all four
   * views exist.
   */
  @NonNull
  public static ActivityDocumentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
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

      id = R.id.wv_doc;
      WebView wvDoc = rootView.findViewById(id);
      if (wvDoc == null) {
        break missingId;
      }

      return new ActivityDocumentViewBinding((ConstraintLayout) rootView, btnBack, textView,
          toolbar, wvDoc);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
