package app.audio3

interface AudioPreferences {
    /**
     * AlriliaAudioPlayer ignores this speed for recordings, which always play at 1f.
     */
    fun getPlaybackSpeed(): Float
    fun setPlaybackSpeed(speed: Float)
}
