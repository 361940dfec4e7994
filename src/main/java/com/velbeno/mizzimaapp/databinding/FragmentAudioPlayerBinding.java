/*
 * Gives typed, direct access to the twenty-eight child views of the fragment_audio_player layout,
 * together with its ConstraintLayout root. These include transport buttons, a seek bar, time and
 * title texts, progress bars, a PlayerView, a toolbar and a FrameLayout container. The two inflate
 * overloads build the view tree and hand its root to bind, and bind can also be called on a view
 * inflated elsewhere. bind looks the children up one by one in a fixed order and throws on the
 * first absent id. An instance therefore exists only when all twenty-eight were found, and every
 * public field is non-null.
 */
package com.velbeno.mizzimaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velbeno.mizzimaapp.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentAudioPlayerBinding implements ViewBinding {
  /**
   * Private so the root is reached through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, while DialogStringPickerBinding types its btn_close as ImageButton; each
   * binding follows its own layout, so the same id name does not mean the same widget class.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final View helperPointEnd;

  @NonNull
  public final View helperPointStart;

  @NonNull
  public final ShapeableImageView ivDot;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final LinearLayout llMeta;

  @NonNull
  public final LinearLayout llStartEndTime;

  @NonNull
  public final AppCompatImageButton nextButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatImageButton previousButton;

  @NonNull
  public final ProgressBar progressBarAudioPlayer;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final AppCompatSeekBar progressSlider;

  @NonNull
  public final AppCompatImageButton repeatButton;

  @NonNull
  public final AppCompatImageButton shuffleButton;

  @NonNull
  public final MaterialTextView songCurrentProgress;

  @NonNull
  public final MaterialTextView songInfo;

  @NonNull
  public final MaterialTextView songTotalTime;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout volumeFragmentContainer;

  /**
   * Called only from bind once all lookups have returned views; the argument order must match the
   * call in bind exactly, since several parameters share a type (five MaterialTextView, four
   * TextView) and a swap would still compile.
   */
  private FragmentAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull View helperPointEnd, @NonNull View helperPointStart,
      @NonNull ShapeableImageView ivDot, @NonNull AppCompatImageView ivThumbnail,
      @NonNull LinearLayout llMeta, @NonNull LinearLayout llStartEndTime,
      @NonNull AppCompatImageButton nextButton, @NonNull ImageView playPauseButton,
      @NonNull PlayerView playerView, @NonNull AppCompatImageButton previousButton,
      @NonNull ProgressBar progressBarAudioPlayer, @NonNull ProgressBar progressCircular,
      @NonNull AppCompatSeekBar progressSlider, @NonNull AppCompatImageButton repeatButton,
      @NonNull AppCompatImageButton shuffleButton, @NonNull MaterialTextView songCurrentProgress,
      @NonNull MaterialTextView songInfo, @NonNull MaterialTextView songTotalTime,
      @NonNull MaterialTextView text, @NonNull MaterialTextView title,
      @NonNull LinearLayout titleContainer, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvDateTime, @NonNull TextView tvDuration, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull FrameLayout volumeFragmentContainer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.helperPointEnd = helperPointEnd;
    this.helperPointStart = helperPointStart;
    this.ivDot = ivDot;
    this.ivThumbnail = ivThumbnail;
    this.llMeta = llMeta;
    this.llStartEndTime = llStartEndTime;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.playerView = playerView;
    this.previousButton = previousButton;
    this.progressBarAudioPlayer = progressBarAudioPlayer;
    this.progressCircular = progressCircular;
    this.progressSlider = progressSlider;
    this.repeatButton = repeatButton;
    this.shuffleButton = shuffleButton;
    this.songCurrentProgress = songCurrentProgress;
    this.songInfo = songInfo;
    this.songTotalTime = songTotalTime;
    this.text = text;
    this.title = title;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.tvDateTime = tvDateTime;
    this.tvDuration = tvDuration;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.volumeFragmentContainer = volumeFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and false: the returned root has no parent and no container layout
    // params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate returns the layout's
    // own root, which bind needs; a non-null parent only provides layout params.
    View root = inflater.inflate(R.layout.fragment_audio_player, parent, false);
    // addView on a null parent throws, so attachToParent true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before every lookup, which lets the code after this block name the failing
    // view; if player_view were missing, the nine lookups before it succeed, the tenth breaks out,
    // and the message carries player_view's resource name.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.helper_point_end;
      View helperPointEnd = rootView.findViewById(id);
      if (helperPointEnd == null) {
        break missingId;
      }

      id = R.id.helper_point_start;
      View helperPointStart = rootView.findViewById(id);
      if (helperPointStart == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ShapeableImageView ivDot = rootView.findViewById(id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      AppCompatImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_meta;
      LinearLayout llMeta = rootView.findViewById(id);
      if (llMeta == null) {
        break missingId;
      }

      // Ids in this layout mix snake_case and camelCase, and each lookup uses the name exactly as
      // the layout declares it; renaming an id in the layout leaves this R.id reference
      // unresolved.
      id = R.id.llStartEndTime;
      LinearLayout llStartEndTime = rootView.findViewById(id);
      if (llStartEndTime == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageView playPauseButton = rootView.findViewById(id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      // findViewById casts to the declared type, so a view with this id that is not a PlayerView
      // raises ClassCastException here rather than the missing-view exception.
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.previousButton;
      AppCompatImageButton previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.progress_bar_audio_player;
      ProgressBar progressBarAudioPlayer = rootView.findViewById(id);
      if (progressBarAudioPlayer == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = rootView.findViewById(id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progressSlider;
      AppCompatSeekBar progressSlider = rootView.findViewById(id);
      if (progressSlider == null) {
        break missingId;
      }

      id = R.id.repeatButton;
      AppCompatImageButton repeatButton = rootView.findViewById(id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.shuffleButton;
      AppCompatImageButton shuffleButton = rootView.findViewById(id);
      if (shuffleButton == null) {
        break missingId;
      }

      id = R.id.songCurrentProgress;
      MaterialTextView songCurrentProgress = rootView.findViewById(id);
      if (songCurrentProgress == null) {
        break missingId;
      }

      id = R.id.songInfo;
      MaterialTextView songInfo = rootView.findViewById(id);
      if (songInfo == null) {
        break missingId;
      }

      id = R.id.songTotalTime;
      MaterialTextView songTotalTime = rootView.findViewById(id);
      if (songTotalTime == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; when it succeeds, control falls through to the return, so the lines after the
      // block run only after a break.
      id = R.id.volumeFragmentContainer;
      FrameLayout volumeFragmentContainer = rootView.findViewById(id);
      if (volumeFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; binding a view of another
      // type throws ClassCastException even after all children are found.
      return new FragmentAudioPlayerBinding((ConstraintLayout) rootView, btnClose, helperPointEnd,
          helperPointStart, ivDot, ivThumbnail, llMeta, llStartEndTime, nextButton, playPauseButton,
          playerView, previousButton, progressBarAudioPlayer, progressCircular, progressSlider,
          repeatButton, shuffleButton, songCurrentProgress, songInfo, songTotalTime, text, title,
          titleContainer, toolbar, tvDateTime, tvDuration, tvSubtitle, tvTitle,
          volumeFragmentContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; the
    // NullPointerException comes from this throw, not from dereferencing a null view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
