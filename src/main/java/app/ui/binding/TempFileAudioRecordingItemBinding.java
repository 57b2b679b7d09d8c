/*
 * Finds and holds the views of an audio recording item on a ConstraintLayout root: play/pause
 * button, loading spinner, delete image, plain seek bar, duration label and waveform seek bar. The
 * constructor is private and is reached only through bind. bind looks up each child by id under a
 * given root and either returns a full binding or throws, naming the first id it could not find.
 * Two extra fields alias the duration label and the play button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.masoudss.lib.WaveformSeekBar;

public final class TempFileAudioRecordingItemBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView btnPlayPause;

  public final @NonNull ProgressBar ivAudioLoading;

  public final @NonNull ImageView ivDelete;

  public final @NonNull AppCompatSeekBar seekbar;

  public final @NonNull AppCompatTextView tvRecordingDuration;

  /** The same label as tvRecordingDuration, under the name the voice-message holder reads. */
  public final @NonNull AppCompatTextView tvAudioDuration;

  public final @NonNull WaveformSeekBar waveSeekbar;

  /** The same button as btnPlayPause, under the name the voice-message dispatcher reads. */
  public final @NonNull ImageView playPauseIcon;

  /**
   * Being private means every instance comes from bind, with views that were all found. The two
   * aliases take the same arguments as their originals.
   */
  private TempFileAudioRecordingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPlayPause, @NonNull ProgressBar ivAudioLoading,
      @NonNull ImageView ivDelete, @NonNull AppCompatSeekBar seekbar,
      @NonNull AppCompatTextView tvRecordingDuration, @NonNull WaveformSeekBar waveSeekbar) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.ivAudioLoading = ivAudioLoading;
    this.ivDelete = ivDelete;
    this.seekbar = seekbar;
    this.tvRecordingDuration = tvRecordingDuration;
    this.tvAudioDuration = tvRecordingDuration;
    this.waveSeekbar = waveSeekbar;
    this.playPauseIcon = btnPlayPause;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order: btnPlayPause, ivAudioLoading, ivDelete, seekbar,
   * tvRecordingDuration, waveSeekbar. The first null jumps past the return, so only the first
   * missing view is reported even when several are absent.
   */
  public static @NonNull TempFileAudioRecordingItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.btnPlayPause;
      // findChildViewById searches only below rootView and returns null, rather than throwing,
      // when no child carries the id.
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.ivAudioLoading;
      ProgressBar ivAudioLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioLoading == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvRecordingDuration;
      AppCompatTextView tvRecordingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingDuration == null) {
        break missingId;
      }

      id = R.id.waveSeekbar;
      WaveformSeekBar waveSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (waveSeekbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new TempFileAudioRecordingItemBinding((ConstraintLayout) rootView, btnPlayPause,
          ivAudioLoading, ivDelete, seekbar, tvRecordingDuration, waveSeekbar);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
