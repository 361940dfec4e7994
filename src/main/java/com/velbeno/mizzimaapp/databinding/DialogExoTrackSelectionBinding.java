/*
 * Wraps the dialog_exo_track_selection layout, a LinearLayout holding a TabLayout, a ViewPager and
 * an action row with an OK button. Callers get the binding through inflate or bind and then reach
 * these four views through final fields. bind does not build the object unless all four ids
 * resolve under the root.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class DialogExoTrackSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root and this field are both LinearLayouts; llAction is whatever view findViewById returns
   * for ll_action, which can match the root itself as well as a descendant.
   */
  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final MaterialButton trackSelectionDialogOk;

  @NonNull
  public final TabLayout trackSelectionDialogTabLayout;

  /**
   * This is androidx.viewpager's ViewPager, so a ViewPager2 under that id fails the typed
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ViewPager trackSelectionDialogViewPager;

  private DialogExoTrackSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAction, @NonNull MaterialButton trackSelectionDialogOk,
      @NonNull TabLayout trackSelectionDialogTabLayout,
      @NonNull ViewPager trackSelectionDialogViewPager) {
    this.rootView = rootView;
    this.llAction = llAction;
    this.trackSelectionDialogOk = trackSelectionDialogOk;
    this.trackSelectionDialogTabLayout = trackSelectionDialogTabLayout;
    this.trackSelectionDialogViewPager = trackSelectionDialogViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExoTrackSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExoTrackSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout_ attributes, while attach false
    // keeps the returned view as the layout root.
    View root = inflater.inflate(R.layout.dialog_exo_track_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExoTrackSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ll_action;
      LinearLayout llAction = rootView.findViewById(id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.track_selection_dialog_ok;
      MaterialButton trackSelectionDialogOk = rootView.findViewById(id);
      if (trackSelectionDialogOk == null) {
        break missingId;
      }

      id = R.id.track_selection_dialog_tab_layout;
      // TabLayout and ViewPager are bound independently; nothing here links tabs to pages.
      TabLayout trackSelectionDialogTabLayout = rootView.findViewById(id);
      if (trackSelectionDialogTabLayout == null) {
        break missingId;
      }

      id = R.id.track_selection_dialog_view_pager;
      ViewPager trackSelectionDialogViewPager = rootView.findViewById(id);
      if (trackSelectionDialogViewPager == null) {
        break missingId;
      }

      return new DialogExoTrackSelectionBinding((LinearLayout) rootView, llAction,
          trackSelectionDialogOk, trackSelectionDialogTabLayout, trackSelectionDialogViewPager);
    }
    // Reached only after a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
