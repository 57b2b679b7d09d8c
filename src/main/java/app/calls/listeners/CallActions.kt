/*
 * Contract for reading mute and video state, toggling mute and ending a call.
 */
package app.calls.listeners

import android.annotation.SuppressLint

import app.state3.Entity

@SuppressLint("NewApi")
interface CallActions:Entity {
    fun isMuted(): Boolean
    fun isVideoEnabled(): Boolean
    fun toggleMute()
    fun endCall()
}
