/*
 * Holds typed references to an audio-recorder row: accept and cancel image buttons, a duration
 * label and a WaveformSeekBar, all under a ConstraintLayout root.
 */
package com.alrilia.databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.masoudss.lib.WaveformSeekBar;

public final class ItemAudioRecorderBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageButton acceptButton;

  public final @NonNull ImageButton cancelButton;

  public final @NonNull AppCompatTextView duration;

  public final @NonNull WaveformSeekBar waveform;

  /**
   * Public and without lookups: the caller supplies each view, and nothing here confirms they are
   * non-null or inside rootView.
   */
  public ItemAudioRecorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton acceptButton, @NonNull ImageButton cancelButton,
      @NonNull AppCompatTextView duration, @NonNull WaveformSeekBar waveform) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.duration = duration;
    this.waveform = waveform;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
