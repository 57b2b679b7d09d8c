/*
 * Immutable pairing of a call status with whether recording is on.
 */
package app.calls.model

data class CallState(
    val callStatus: CallStatus,
    val isRecording:Boolean
)
