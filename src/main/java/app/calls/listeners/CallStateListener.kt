/*
 * Entity contract reporting recording status and receiving call start and end notifications.
 */
package app.calls.listeners

import android.annotation.SuppressLint

import app.state3.Entity

@SuppressLint("NewApi")
interface CallStateListener: Entity {
    fun isRecording():Boolean
    fun onCallStarted()
    fun onCallEnded()
}
