/*
 * Adapts WebRTC peer-connection callbacks to the lambdas passed in and batches ICE candidates.
 * Each candidate is added to the shared list, and a coroutine in scope is restarted; after
 * AlriliaObserverIceUpdate's delay, that coroutine hands the collected list to onIceCandidates.
 * The other callbacks do nothing.
 */
package app.calls.direct

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livekit.org.webrtc.DataChannel
import livekit.org.webrtc.IceCandidate
import livekit.org.webrtc.MediaStream
import livekit.org.webrtc.PeerConnection
import livekit.org.webrtc.RtpTransceiver

class AlriliaPeerConnectionObserver(
    private val scope: CoroutineScope,
    private val onRenegotiationNeeded: () -> Unit,
    private val onTrack: (transceiver: RtpTransceiver) -> Unit,
    val onIceCandidates: (List<IceCandidate>) -> Unit,
) : PeerConnection.Observer {
    /**
     * Shared with AlriliaObserverIceUpdate, which flushes and clears it after the batching delay.
     */
    val iceCandidates: MutableList<IceCandidate> = mutableListOf()
    /**
     * Holds the batching coroutine from the latest onIceCandidate call. Cancelling it during its
     * delay leaves the list untouched, so those candidates stay for the next job.
     */
    private var pendingIceJob: Job? = null
    
    override fun onRenegotiationNeeded() = onRenegotiationNeeded.invoke()

    override fun onTrack(transceiver: RtpTransceiver?) {
        super.onTrack(transceiver)

        // Null transceivers are dropped, so the callback only ever receives a non-null one.
        if (transceiver != null) {
            onTrack.invoke(transceiver)
        }
    }

    /**
     * Each call cancels the pending job and starts a new one. With candidates arriving at 0, 100
     * and 250 ms, one batch of three is reported at about 550 ms. A null candidate adds nothing
     * but still restarts the wait.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate?) {
        if (iceCandidate != null) {
           synchronized(iceCandidates) { iceCandidates.add(iceCandidate) }
        }

        // Restart the pending batch so candidates are sent together
        pendingIceJob?.cancel()
        pendingIceJob = null
        pendingIceJob = scope.launch {
            AlriliaObserverIceUpdate(this@AlriliaPeerConnectionObserver).invoke()
        }
    }

    override fun onIceGatheringChange(state: PeerConnection.IceGatheringState?) {}

    override fun onIceCandidatesRemoved(removed: Array<out IceCandidate>?) {}

    override fun onAddStream(stream: MediaStream?) {}

    override fun onRemoveStream(stream: MediaStream?) {}

    override fun onDataChannel(channel: DataChannel?) {}

    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {}

    override fun onSignalingChange(state: PeerConnection.SignalingState?) {}

    override fun onIceConnectionReceivingChange(isReceiving: Boolean) {}
}
