/*
 * Builds on demand either a data channel on the manager's current peer connection or a video track
 * over the screen video source, choosing by caseIndex on each invoke.
 */
package app.calls.direct;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.VideoSource;

import qo.a_2;

public final class ChannelOrTrackFactory implements a_2 {
    public final DirectCallsManager owner;
    public final int caseIndex;

    public ChannelOrTrackFactory(DirectCallsManager directCallsManager, int i) {
        this.caseIndex = i;
        this.owner = directCallsManager;
    }

    @Override
    public final Object invoke() {
        Object createDataChannel;
        DirectCallsManager directCallsManager = this.owner;
        switch (this.caseIndex) {
            case 0:
                // The channel is pre-negotiated with id 0 and labelled WebRTCData, so the remote
                // peer must create a channel with that same id rather than receive an in-band
                // announcement.
                DataChannel.Init init = new DataChannel.Init();
                init.id = 0;
                init.negotiated = true;
                PeerConnection peerConnection = directCallsManager.peerConnection;
                // With no peer connection yet, the result is null and no observer is registered.
                if (peerConnection != null) {
                    createDataChannel = peerConnection.createDataChannel("WebRTCData", init);
                } else {
                    createDataChannel = null;
                }
                DataChannel dataChannel = (DataChannel) createDataChannel;
                if (dataChannel != null) {
                    // The observer is attached before the channel is returned, so every channel
                    // handed out already has it.
                    dataChannel.registerObserver(new DirectCallsManager.DataChannelObserver(dataChannel, directCallsManager));
                }
                return dataChannel;
            default:
                // Any other index creates a video track named video1 over the source held in
                // screenVideoSource.
                return directCallsManager.peerFactoryProvider.getFactory().createVideoTrack("video1", (VideoSource) directCallsManager.screenVideoSource.getValue());
        }
    }
}
