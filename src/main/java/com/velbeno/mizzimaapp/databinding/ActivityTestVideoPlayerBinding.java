/*
 * Declares the typed view fields of the test video player layout on top of the data binding
 * library's ViewDataBinding, leaving the actual view mapping to a concrete subclass. Each inflate
 * and bind overload without a component argument forwards to its deprecated counterpart with
 * DataBindingUtil's default component. That counterpart asks ViewDataBinding to inflate or bind
 * activity_test_video_player and returns the resulting binding.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ActivityTestVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final View bgOpaque;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final PlayerView videoView;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; subclasses pass in the
   * four views they have already resolved from the layout.
   */
  protected ActivityTestVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgOpaque, ProgressBar progressCircular, RelativeLayout rlContent, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgOpaque = bgOpaque;
    this.progressCircular = progressCircular;
    this.rlContent = rlContent;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityTestVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTestVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding through the library, so the
    // returned object is the binding class the library maps to this layout id.
    return ViewDataBinding.<ActivityTestVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_test_video_player, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTestVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_test_video_player, null, false, component);
  }

  public static ActivityTestVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for view; the cast narrows the
    // library's generic ViewDataBinding result.
    return (ActivityTestVideoPlayerBinding)bind(component, view, R.layout.activity_test_video_player);
  }
}
