/*
 * Bundles profile picture, call name, owner state and external call state, each possibly null,
 * into an ExternalParticipantData value.
 */
package com.alrilia.feature.calls.staging_area

internal class ExternalParticipantDataLambda {
    suspend operator fun invoke(
        profilePicture: String?,
        callName: String?,
        owner: StagingAreaViewModel.CallState?,
        externalCallState: StagingAreaViewModel.LocalState?,
    ) = StagingAreaViewModel.ExternalParticipantData(
        profilePicture,
        callName,
        owner,
        externalCallState,
    )
}
