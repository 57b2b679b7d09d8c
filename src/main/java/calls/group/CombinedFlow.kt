/*
 * Merges seven flows (room event, participant map, speaking ids, call state, local state, raised
 * hands and reactions) into one CallData per combined emission. It builds the local item, keeps
 * the manager's shared participantOrder list in step with the participant map, picks a pinned or
 * screen share item, and moves speakers and newly raised hands into the visible slots. It also
 * updates manager fields (screenSharingStarted, previousRaisedHandIds) as it goes, so each
 * emission depends on what the previous one left behind.
 */
package calls.group

import app.calls.model.CallState
import app.calls.model.CallType
import app.callback.EmojiItem
import call.model.CallData
import call.model.CallTrack
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.Track
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import participant.ParticipantData
import participant.Participant2
import participant.ScreenShareData
import java.util.Collections

internal class CombinedFlow(
    private val flows: Array<Flow<Any?>>,
    private val manager: GroupCallsManager
) : Flow<CallData> {

    override suspend fun collect(collector: FlowCollector<CallData>) {
        // The casts below depend on the array order: at least seven flows, in exactly this order.
        // combine emits nothing until every flow has emitted once.
        combine(*flows) {
            val event = it[0] as RoomEvent
            val participants = it[1] as Map<Participant.Identity, Participant>
            val speakingParticipants = it[2] as List<String>
            val callState = it[3] as CallState
            val localParticipantState = it[4] as LocalState
            val raisedHands = it[5] as List<String>
            val reactions = it[6] as Map<String, EmojiItem?>

            // Handle local participant
            val localParticipantData = manager.getRoom().localParticipant.run {
                // Speaking is checked against activeUserId, while the raised hand below is checked
                // against the room's local identity.
                val isSpeaking = speakingParticipants.any { id -> id == manager.activeUserId }
                val isFront = localParticipantState.cameraFacing == CameraPosition.FRONT

                buildParticipantItem(
                    participant = this,
                    isSpeaking = isSpeaking,
                    isFront = isFront,
                    isScreenSharing = participants.isEmpty(),
                    room = manager.getRoom(),
                    isLargeView = true,
                    isHandRaised = raisedHands.contains(manager.getRoom().localParticipant.identity?.value),
                    isReacted = reactions[manager.activeUserId],
                    shouldUpdateTracks = localParticipantState.sharing
                )
            }

            // When local participant data is null we need to update it
            if (manager.getRoom().localParticipant.participantInfo == null) {
                // This runs after the local item is built, so the current emission still uses
                // whatever the room held.
                manager.ensureLocalParticipant()
            }

            // Sort participants list
            val participantSorted = manager.participantOrder
            // participantSorted is the manager's own mutable list, changed in place below.
            // Reconciliation runs only when its size differs from the map's size.
            val participantChanges = participants.size != participantSorted.size

            if (participantChanges) {
                participants.keys.forEach { identity ->
                    identity.value.run {
                        if (participantSorted.contains(this).not()) {
                            participantSorted.add(this)
                        }
                    }
                }

                // Stale ids are collected into a separate list first, then removed. removeIf drops
                // every entry equal to each stale id.
                val toRemove = participantSorted.filterNot { participants.keys.contains(Participant.Identity(it)) }
                toRemove.forEach { item -> participantSorted.removeIf(IdPredicate(IdMatcher(item))) }
            }

            val localParticipantSid = localParticipantState.localParticipantId
            var pinnedParticipantData: Participant2? = null

            // The pinned item is looked up in the same participant map as remotes and built with
            // both isLocal and isScreenSharing set to true.
            if (localParticipantSid != null) {
                participants[Participant.Identity(localParticipantSid)]?.let { localParticipant ->
                    pinnedParticipantData = buildParticipantItem(
                        participant = localParticipant,
                        isSpeaking = speakingParticipants.contains(localParticipantSid),
                        isLocal = true,
                        isScreenSharing = true,
                        room = manager.getRoom(),
                        isHandRaised = raisedHands.contains(localParticipantSid),
                        isReacted = reactions[localParticipantSid],
                        shouldUpdateTracks = true
                    )
                }
            }

            // Find screen shared participant
            val screenShared = participants.values.find {
                // find returns the first participant in map iteration order that has a screen
                // share track.
                it.getTrackBySource(Track.Source.SCREEN_SHARE) != null
            }?.let { participant ->
                ScreenShareData(
                    sid = participant.identity!!.value,
                    name = participant.getMetadata()?.fallbackName,
                    screenShareVideoTrack = participant.getTrackBySource(Track.Source.SCREEN_SHARE)?.run {
                        CallTrack.LiveKitTrack(
                            room = manager.getRoom(),
                            track = this,
                            mirrored = false,
                            keepVideoTrackRatio = true
                        )
                    },
                    isLocal = false
                )
            }

            // Add local participant screen track
            var screenShareDataItem: Participant2? = screenShared

            // The manager flag makes onScreenSharingStarted fire only once while a remote share
            // lasts. The flag is cleared when no remote share exists but the local participant has
            // a screen share track.
            if (screenShared != null && localParticipantState.muted && manager.screenSharingStarted.not()) {
                manager.onScreenSharingStarted()
                manager.screenSharingStarted = true
            } else if (screenShared == null && localParticipantData.screenShareVideoTrack != null) {
                // The local share is shown as a ScreenShareData with no track, using the local
                // item's id and name.
                manager.screenSharingStarted = false
                screenShareDataItem = ScreenShareData(
                    sid = localParticipantData.id,
                    name = localParticipantData.name,
                    screenShareVideoTrack = null,
                    isLocal = true
                )
            }

            // If either a pinned or a screen share item exists, only 2 remote slots are visible;
            // otherwise there are 5.
            val maxParticipants = when {
                (pinnedParticipantData ?: screenShareDataItem) != null -> 2
                else -> 5
            }

            // Hand-raised participants
            val newlyRaisedHandIds = raisedHands.filterNot(manager.previousRaisedHandIds::contains)

            // Promotion only happens when the visible slots are full, and only for newly raised
            // hands (ids absent from the previous emission) or current speakers.
            if (participants.size >= maxParticipants) {
                if (speakingParticipants.isNotEmpty() || newlyRaisedHandIds.isNotEmpty()) {
                    // union returns a set, so an id that is both raised and speaking is handled
                    // once, newly raised ids first.
                    val participantIds = newlyRaisedHandIds.union(speakingParticipants)

                    participantIds.forEach { item ->
                        val localIndex = participantSorted.indexOf(item)
                        // minBy needs at least one of the visible ids to be present in the
                        // participant map. A null joinedAt counts as 0, the earliest.
                        val elementToChange = participantSorted.take(maxParticipants)

                        // Position of the earliest joined participant among the visible ones
                        val participantToInsert = elementToChange
                            .mapNotNull { id ->
                                participants[Participant.Identity(id)]
                            }
                            .minBy { it.joinedAt ?: 0L }
                            .run {
                                // The chosen participant's own position in the order, which is
                                // then the swap target.
                                val peerId = identity!!.value
                                participantSorted.indexOf(peerId)
                            }

                        // Example with two slots: the order is [a,b,c], c is speaking, a joined at
                        // 100 and b at 50. b (index 1) swaps with c (index 2), giving [a,c,b]. An
                        // id not in the list has index -1 and is never swapped.
                        if (localIndex >= maxParticipants && participantToInsert > -1) {
                            Collections.swap(participantSorted, participantToInsert, localIndex)
                        }
                    }
                }
            }

            // The pinned id and the active user are excluded, so the index below counts only
            // remote tiles.
            val remoteParticipants =
                participantSorted.filter { it != localParticipantSid && it != manager.activeUserId }

            val remoteParticipantsData = mutableListOf<ParticipantData>()

            // Only the first maxParticipants remotes get tracks updated, which matches the visible
            // slots.
            remoteParticipants.forEachIndexed { participantIndex, item ->
                val shouldUpdateView = participantIndex < maxParticipants || localParticipantSid == item

                participants[Participant.Identity(item)]?.let { data ->
                    buildParticipantItem(
                        participant = data,
                        isSpeaking = speakingParticipants.contains(item),
                        isLocal = localParticipantSid == item,
                        isScreenSharing = participants.size == 1 && screenShareDataItem == null,
                        room = manager.getRoom(),
                        isHandRaised = raisedHands.contains(item),
                        isReacted = reactions[item],
                        shouldUpdateTracks = shouldUpdateView
                    )
                }?.run(remoteParticipantsData::add)
            }

            // This is a copy of the current raised hands, so the next emission can compute which
            // hands are newly raised.
            manager.previousRaisedHandIds = ArrayList(raisedHands)

            // pinnedVideoTrack prefers the pinned participant over the screen share item.
            CallData(
                id = manager.callId,
                callStatus = callState.callStatus,
                callLink = manager.callLink,
                callType = CallType.GROUP,
                localParticipant = localParticipantData,
                remoteParticipants = remoteParticipantsData,
                pinnedVideoTrack = pinnedParticipantData ?: screenShareDataItem,
                handRaisedUserIds = raisedHands,
                isRecording = callState.isRecording,
                activeUserId = manager.activeUserId,
                activeWorkspaceId = manager.activeWorkspaceId
            )
        }.collect(collector)
    }
}
