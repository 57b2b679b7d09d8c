package com.alrilia.feature.calls.staging_area

/** What the staging screen hands on to the call once a guest was let in. */
object StagingArea {
    /**
     * [sessionId] is the guest's id in the call; [token] and [serverUrl] open the call's room.
     */
    data class State(
        val sessionId: String,
        val token: String?,
        val serverUrl: String?,
    )
}
