/*
 * Request to switch into a group call that stores its media flags as active states. The secondary
 * constructor inverts mute, so mute=true gives isAudioActive=false.
 */
package app.calls.model

data class SwitchToGroupCallEvent(
    val isVideoActive:Boolean,
    val isAudioActive:Boolean,
    val isSharingScreen:Boolean,
    val callId: String,
    val workspaceId: String,
    val activeUserId: String
) {
    /** The same request as the switching call's own flags name it. */
    constructor(
        callId: String,
        workspaceId: String,
        userId: String,
        video: Boolean,
        mute: Boolean,
        screenShare: Boolean,
    ) : this(video, !mute, screenShare, callId, workspaceId, userId)

    val userId: String get() = activeUserId
    val videoActive: Boolean get() = isVideoActive
    /**
     * Inverts the stored flag again, so this returns the value that was passed as mute.
     */
    val audioMuted: Boolean get() = !isAudioActive
}
