/*
 * Keeps the playback speed in the private audio_prefs preferences, using 1f when unset; writes are
 * applied asynchronously.
 */
package app.audio3

import android.content.Context

class SharedPrefsAudioPreferences(val context: Context) : AudioPreferences {

    private val prefs by lazy {
        context.getSharedPreferences("audio_prefs", Context.MODE_PRIVATE)
    }

    override fun getPlaybackSpeed(): Float {
        return prefs.getFloat("audio_playback_speed", 1f)
    }

    override fun setPlaybackSpeed(speed: Float) {
        prefs.edit().putFloat("audio_playback_speed", speed).apply()
    }
}
