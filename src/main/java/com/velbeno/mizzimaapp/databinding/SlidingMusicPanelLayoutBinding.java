/*
 * Gives typed, final access to the sliding_music_panel_layout: its CoordinatorLayout root, also
 * exposed as mainContent, a bottom navigation bar, a fragment container, three frame layouts and a
 * plain view. Inflating through either overload or calling bind on an existing view both end in
 * bind. It checks six ids in order and constructs the object only when each lookup returns a view;
 * at the first missing one it stops and throws a NullPointerException naming that id.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class SlidingMusicPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final View dimBackground;

  /**
   * The root itself rather than a looked-up child, so mainContent and getRoot return the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FrameLayout mainContentFrame;

  /**
   * The assignment in bind casts to FragmentContainerView, so any other widget under
   * miniPlayerFragment throws ClassCastException rather than binding.
   */
  @NonNull
  public final FragmentContainerView miniPlayerFragment;

  @NonNull
  public final FrameLayout playerFragmentContainer;

  @NonNull
  public final FrameLayout slidingPanel;

  private SlidingMusicPanelLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull View dimBackground,
      @NonNull CoordinatorLayout mainContent, @NonNull FrameLayout mainContentFrame,
      @NonNull FragmentContainerView miniPlayerFragment,
      @NonNull FrameLayout playerFragmentContainer, @NonNull FrameLayout slidingPanel) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.dimBackground = dimBackground;
    this.mainContent = mainContent;
    this.mainContentFrame = mainContentFrame;
    this.miniPlayerFragment = miniPlayerFragment;
    this.playerFragmentContainer = playerFragmentContainer;
    this.slidingPanel = slidingPanel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingMusicPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from its XML and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingMusicPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is this layout's CoordinatorLayout, not parent; attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.sliding_music_panel_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingMusicPanelLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can name whichever id was missing first.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The ids in this layout mix spellings (bottom_navigation versus dimBackground), and each
      // R.id constant here must match the layout exactly.
      id = R.id.dimBackground;
      View dimBackground = rootView.findViewById(id);
      if (dimBackground == null) {
        break missingId;
      }

      // Cast between the dimBackground and mainContentFrame lookups, so a root that is not a
      // CoordinatorLayout throws ClassCastException before the last four ids are checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.mainContentFrame;
      FrameLayout mainContentFrame = rootView.findViewById(id);
      if (mainContentFrame == null) {
        break missingId;
      }

      id = R.id.miniPlayerFragment;
      FragmentContainerView miniPlayerFragment = rootView.findViewById(id);
      if (miniPlayerFragment == null) {
        break missingId;
      }

      id = R.id.playerFragmentContainer;
      FrameLayout playerFragmentContainer = rootView.findViewById(id);
      if (playerFragmentContainer == null) {
        break missingId;
      }

      id = R.id.slidingPanel;
      FrameLayout slidingPanel = rootView.findViewById(id);
      if (slidingPanel == null) {
        break missingId;
      }

      return new SlidingMusicPanelLayoutBinding((CoordinatorLayout) rootView, bottomNavigation,
          dimBackground, mainContent, mainContentFrame, miniPlayerFragment, playerFragmentContainer,
          slidingPanel);
    }
    // Maps the missing id to its resource name, e.g. com.velbeno.mizzimaapp:id/slidingPanel, for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
