/*
 * Reacts to the end of media playback: when the player finishes, the supplied callback runs if one
 * was given, and with a null callback the sound player is told to stop playback instead.
 */
package app.call.sound;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Function0 callback;
    public final SoundPlayer cancellableTask;

    public PlaybackCompletionListener(Function0 function0, SoundPlayer soundPlayer) {
        this.callback = function0;
        this.cancellableTask = soundPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Function0 function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        } else {
            this.cancellableTask.stopPlayback();
        }
    }
}
