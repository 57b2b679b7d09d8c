/*
 * Turns WebRTC peer connection callbacks into three lambdas. Renegotiation requests and non-null
 * remote transceivers are forwarded at once. Local ICE candidates are gathered and handed over in
 * batches instead. Each call to onIceCandidate restarts a 300 ms timer in the given scope. When
 * the timer runs out, the pending list is copied and cleared under a lock, and the copy goes to
 * onIceCandidatesBatch. Every other callback is ignored.
 */
package app.factory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpTransceiver

class AlriliaPeerConnectionObserver(
    private val scope: CoroutineScope,
    private val onRenegotiationNeeded: () -> Unit,
    private val onTrackCallback: (RtpTransceiver) -> Unit,
    private val onIceCandidatesBatch: (List<IceCandidate>) -> Unit,
) : PeerConnection.Observer {
    private val pendingCandidates = mutableListOf<IceCandidate>()
    private var pendingIceJob: Job? = null

    override fun onIceCandidate(candidate: IceCandidate?) {
        // A null candidate adds nothing but still restarts the timer, so a batch can be empty.
        // Example: candidates arriving at 0, 100 and 200 ms produce one batch of three at about
        // 500 ms.
        if (candidate != null) synchronized(pendingCandidates) { pendingCandidates.add(candidate) }
        // Cancelling the earlier job means that, of several calls within 300 ms, only the last
        // one's job reaches the delivery step.
        pendingIceJob?.cancel()
        pendingIceJob = null
        pendingIceJob = scope.launch {
            delay(300)
            // The copy and clear hold the same lock as the add, so a candidate that arrives during
            // a flush goes into the next batch and is not dropped.
            val batch = synchronized(pendingCandidates) {
                pendingCandidates.toList().also { pendingCandidates.clear() }
            }
            onIceCandidatesBatch(batch)
        }
    }

    override fun onSignalingChange(state: PeerConnection.SignalingState?) {}

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {}

    override fun onIceConnectionReceivingChange(receiving: Boolean) {}

    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {}

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate?>?) {}

    override fun onAddStream(stream: MediaStream?) {}

    override fun onTrack(rtpTransceiver: RtpTransceiver?) {
        super.onTrack(rtpTransceiver)
        if (rtpTransceiver != null) {
            onTrackCallback(rtpTransceiver)
        }
    }

    override fun onRemoveStream(stream: MediaStream?) {}

    override fun onDataChannel(channel: DataChannel?) {}

    override fun onRenegotiationNeeded() {
        onRenegotiationNeeded.invoke()
    }
}
