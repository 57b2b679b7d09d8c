package calls.group

internal class LocalParticipantState {

    /**
     * Packs the arguments into a LocalState unchanged. Nothing here suspends.
     */
    suspend operator fun invoke(
        sharing: Boolean,
        screenSharing: Boolean,
        muted: Boolean,
        cameraFacing: tn.b_2,
        localParticipantId: String?
    ) = LocalState(sharing, screenSharing, muted, cameraFacing, localParticipantId)
}
