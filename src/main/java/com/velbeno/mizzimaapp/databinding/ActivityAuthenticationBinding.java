/*
 * Binds activity_authentication's three sign-in MaterialButtons and the Facebook SDK LoginButton
 * to fields once, at bind time. inflate creates the layout and hands its root to bind. bind looks
 * up each id under that root in a fixed order and stops at the first absent one. The exception
 * therefore always names that view, and no binding is built with a null field.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.button.MaterialButton;

/**
 * Holds direct references to the views of activity_authentication.
 * bind throws when one of them is absent.
 */
public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSignInWithFacebook;

  @NonNull
  public final MaterialButton btnSignInWithGoogle;

  @NonNull
  public final MaterialButton btnSignInWithTwitter;

  @NonNull
  public final LoginButton loginFacebook;

  private ActivityAuthenticationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSignInWithFacebook, @NonNull MaterialButton btnSignInWithGoogle,
      @NonNull MaterialButton btnSignInWithTwitter, @NonNull LoginButton loginFacebook) {
    this.rootView = rootView;
    this.btnSignInWithFacebook = btnSignInWithFacebook;
    this.btnSignInWithGoogle = btnSignInWithGoogle;
    this.btnSignInWithTwitter = btnSignInWithTwitter;
    this.loginFacebook = loginFacebook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays the layout's own root because attaching is done by hand below; attachToParent
    // true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById returns the first view with this id anywhere in rootView's tree, rootView
      // included.
      id = R.id.btn_sign_in_with_facebook;
      MaterialButton btnSignInWithFacebook = rootView.findViewById(id);
      if (btnSignInWithFacebook == null) {
        break missingId;
      }

      id = R.id.btn_sign_in_with_google;
      MaterialButton btnSignInWithGoogle = rootView.findViewById(id);
      if (btnSignInWithGoogle == null) {
        break missingId;
      }

      id = R.id.btn_sign_in_with_twitter;
      MaterialButton btnSignInWithTwitter = rootView.findViewById(id);
      if (btnSignInWithTwitter == null) {
        break missingId;
      }

      id = R.id.login_facebook;
      LoginButton loginFacebook = rootView.findViewById(id);
      if (loginFacebook == null) {
        break missingId;
      }

      return new ActivityAuthenticationBinding((ConstraintLayout) rootView, btnSignInWithFacebook,
          btnSignInWithGoogle, btnSignInWithTwitter, loginFacebook);
    }
    // Reached only by a break; getResourceName turns the stored id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
