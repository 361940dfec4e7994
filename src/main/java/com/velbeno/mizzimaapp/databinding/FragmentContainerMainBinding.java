/*
 * Gives typed access to the root of the fragment_container_main layout, which exposes no child
 * views. inflate creates the tree and hands it to bind, which only checks that a root was given
 * and wraps it unchanged.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class FragmentContainerMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentContainerMainBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerMainBinding bind(@NonNull View rootView) {
    // No child lookups take place here, so this null check is the only failure case, and it stops
    // a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentContainerMainBinding(rootView);
  }
}
