/*
 * Wraps the two audio and video flags into a StagingAreaViewModel.AudioAndVideoData value.
 */
package com.alrilia.feature.calls.staging_area

internal class AudioAndVideoLambda {
    suspend operator fun invoke(
        hasAudio: Boolean,
        hasVideo: Boolean,
    ) = StagingAreaViewModel.AudioAndVideoData(hasAudio, hasVideo)
}
