package app.calls.model

/**
 * Video, audio and screen-share flags plus call, workspace and active user ids.
 */
data class SwitchToGroupCallEvent(
    val isVideoActive:Boolean,
    val isAudioActive:Boolean,
    val isSharingScreen:Boolean,
    val callId: String,
    val workspaceId: String,
    val activeUserId: String
)
