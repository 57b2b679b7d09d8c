package app.audio.recorder;

import android.content.Context;
import android.media.MediaRecorder;

/** Factory to create {@link MediaRecorder}. */
public final class MediaRecorderFactory {

  /**
   * Creates instance of {@link MediaRecorder}.
   *
   * @param context context the recorder is created with.
   * @return new instance of {@link MediaRecorder}.
   */
  public static MediaRecorder create(Context context) {
    // This constructor takes a Context and exists only from API level 31 on.
    return new MediaRecorder(context);
  }
}
