/*
 * Handles a long press on a call tile by sending a TalvoZoEvent for remote participants, and
 * declines the press for any other tile.
 */
package app.ui.actions2;

import android.view.View;

import calls.group.ParticipantEvent;
import calls.group.ParticipantEventListener;
import calls.participant.CallTile;
import ei.participant.ParticipantData;

import com.alrilia.feature.calls.custom.CallTileView;
import com.alrilia.feature.calls.ui.group.TalvoZoData;

import kotlin.jvm.internal.Intrinsics;

public final class TileLongClickListener implements View.OnLongClickListener {
    public final ParticipantEventListener callback;
    public final CallTile tile;

    public TileLongClickListener(CallTile tile, ParticipantEventListener callback) {
        this.tile = tile;
        this.callback = callback;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int defaultPosition = CallTileView.DEFAULT_POSITION;
        CallTile tile = this.tile;
        Intrinsics.checkNotNullParameter(tile, "$tile");
        // Returning false leaves the long press unconsumed, both for tiles that are not
        // ParticipantData and for the local participant.
        if (!(tile instanceof ParticipantData)) {
            return false;
        }
        ParticipantData participantData = (ParticipantData) tile;
        if (participantData.isLocalParticipant) {
            return false;
        }
        ParticipantEventListener participantEventListener = this.callback;
        if (participantEventListener != null) {
            // The last argument is inverted: a participant with the microphone off is passed true.
            participantEventListener.onEvent(new ParticipantEvent.TalvoZoEvent(new TalvoZoData(participantData.id, participantData.name, participantData.avatar, participantData.isPinned, !participantData.isMicrophoneEnabled)));
            return true;
        }
        // The press is reported as consumed even when no callback is set.
        return true;
    }
}
