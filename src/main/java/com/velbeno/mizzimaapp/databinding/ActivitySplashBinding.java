/*
 * Binds the splash screen layout, whose root is a MotionLayout, to typed fields for its
 * guidelines, images, progress bar and update-check views. inflate builds the tree from
 * activity_splash and passes it to bind. bind looks up each child by id in a fixed order and
 * throws naming the first absent one, so the constructor runs only once every lookup has
 * succeeded. getRoot and motionSplash refer to the same object.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final LinearLayout llCheckingUpdate;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final MotionLayout motionSplash;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCheckingUpdate;

  /**
   * Holds the view with id tv_title, which bind casts to ImageView; any other view type under that
   * id in the layout raises a ClassCastException during binding.
   */
  @NonNull
  public final ImageView tvTitle;

  private ActivitySplashBinding(@NonNull MotionLayout rootView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop, @NonNull ImageView ivMic,
      @NonNull LinearLayout llCheckingUpdate, @NonNull MotionLayout motionSplash,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCheckingUpdate,
      @NonNull ImageView tvTitle) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.ivMic = ivMic;
    this.llCheckingUpdate = llCheckingUpdate;
    this.motionSplash = motionSplash;
    this.progressBar = progressBar;
    this.tvCheckingUpdate = tvCheckingUpdate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no container layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true, parent must be
    // non-null or the addView call below throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records its id before the search, so a break leaves the id of the first missing
    // view for the message below. For example, if the three guidelines are found but iv_mic is
    // absent, the error names iv_mic and later views are never searched.
    missingId: {
      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = (Guideline) rootView.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = (ImageView) rootView.findViewById(id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.ll_checking_update;
      LinearLayout llCheckingUpdate = (LinearLayout) rootView.findViewById(id);
      if (llCheckingUpdate == null) {
        break missingId;
      }

      // No null check is needed because the root itself is reused; the cast requires the layout's
      // top element to be a MotionLayout.
      MotionLayout motionSplash = (MotionLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_checking_update;
      TextView tvCheckingUpdate = (TextView) rootView.findViewById(id);
      if (tvCheckingUpdate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ImageView tvTitle = (ImageView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySplashBinding((MotionLayout) rootView, guidelineEnd, guidelineStart,
          guidelineTop, ivMic, llCheckingUpdate, motionSplash, progressBar, tvCheckingUpdate,
          tvTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the message, so a
    // mismatched layout fails here at bind time instead of at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
