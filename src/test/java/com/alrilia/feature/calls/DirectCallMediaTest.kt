package com.alrilia.feature.calls

import com.alrilia.R
import com.alrilia.feature.calls.service.ongoing.OngoingCallForegroundService
import com.alrilia.feature.events.RealtimeSyncTest.Companion.signInWithSocket
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.feature.calls.ui.group.members.CallMembersFragment
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import com.alrilia.stubs.webrtc.StandInScreenShare
import com.alrilia.stubs.webrtc.StandInWebRtc
import livekit.org.webrtc.PeerConnection
import livekit.org.webrtc.SessionDescription
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/**
 * A 1:1 call's signalling (offer, answer, ICE candidates through the stand-in backend and the socket) and the
 * ongoing-call service that keeps the call alive in the background. Media runs on the StandInWebRtc engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["livekit.org.webrtc"],
    shadows = [StandInWebRtc.Factory::class, StandInWebRtc.FactoryBuilder::class, StandInScreenShare.PeerWithDataChannel::class,
        StandInScreenShare.Channel::class],
)
class DirectCallMediaTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun offerReachesTheCalleeAndTheAnswerIsApplied() {
        // callBob has already waited for the offer, so callSdp can be unwrapped with !!.
        val (screen, callId) = callBob()
        val offer = backend.callSdp(callId, alice)!!
        // The offer itself is the failure message, so a wrong prefix shows the whole SDP.
        assertTrue(offer, offer.startsWith("OFFER v=0"))
        assertTrue(waitFor { backend.callCandidates(callId, alice).any { it.contains(" typ host") } })

        // Bob's phone answers: its SDP goes to the stand-in, which tells Alice's app over her socket.
        assertTrue(waitFor { backend.isConnected(ws, alice) })
        // The answer is a minimal SDP with CRLF line ends. Inside the JSON body each CRLF is
        // written as an escaped backslash pair, so the app must decode it back to the exact text
        // compared below.
        val answer = "v=0\r\no=- 7 2 IN IP4 0.0.0.0\r\ns=bob\r\nt=0 0\r\n"
        // peerRequest returns the response as text; only its leading status 200 is checked, and
        // the text is the failure message.
        val sent = backend.peerRequest(ws, bob, "PUT", "workspaces/$ws/workspaceUsers/$bob/calls/$callId/sdp",
            """{"sdp":{"type":"ANSWER","sdp":"${answer.replace("\r\n", "\\r\\n")}"}}""")
        assertTrue(sent, sent.startsWith("200"))
        // The shadow is taken once and polled; its remote description stays null until the app
        // applies Bob's answer.
        val connection = connection(screen.get())
        assertTrue(waitFor { connection.remote != null })
        assertEquals(SessionDescription.Type.ANSWER, connection.remote.type)
        assertEquals(answer, connection.remote.description)
        // Applying a remote answer to the local offer is what moves a WebRTC connection back to
        // STABLE.
        assertEquals(PeerConnection.SignalingState.STABLE, connection.state)

        // Bob's candidates follow the answer and reach Alice's connection.
        backend.peerRequest(ws, bob, "PUT", "workspaces/$ws/workspaceUsers/$bob/calls/$callId/icecandidate",
            """{"iceCandidates":[{"candidate":"candidate:9 1 udp 1 bob.local 9 typ host","sdpMLineIndex":0,"sdpMid":"0"}]}""")
        // The match is on Bob's host name, so any host candidates of Alice's own cannot satisfy
        // it.
        assertTrue(waitFor { connection.remoteCandidates.any { it.sdp.contains("bob.local") } })
        // Pausing, stopping and destroying in that order runs the call screen's full lifecycle
        // teardown.
        screen.pause().stop().destroy()
    }

    @Test
    fun ongoingCallServiceStartsWithTheCallAndStopsAtItsEnd() {
        val app = RuntimeEnvironment.getApplication()
        val (screen, callId) = callBob()
        // nextStartedService removes and returns one recorded start at a time and gives null at
        // the end. generateSequence therefore stops there, and the !! fails the test if no start
        // was for the ongoing-call service.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == OngoingCallForegroundService::class.java.name }!!
        // Robolectric records a service start but does not run the service. The test builds the
        // service from the recorded intent and runs create and one start command with flags 0 and
        // start id 1.
        val service = Robolectric.buildService(OngoingCallForegroundService::class.java, started).create().startCommand(0, 1)
        // A foreground notification only exists once the service has gone to the foreground.
        assertTrue(shadowOf(service.get()).lastForegroundNotification != null)

        // The call screen's end button ends the call on the stand-in and stops the service.
        tapControl(screen.get(), R.id.btnEndCall)
        assertTrue(waitFor { backend.callState(callId)!!.startsWith("ENDED") })
        assertTrue(waitFor {
            // Stopped services are drained the same way on each retry, so a stop recorded after an
            // earlier poll is still found.
            generateSequence { shadowOf(app).nextStoppedService }
                .any { it.component?.className == OngoingCallForegroundService::class.java.name }
        })
    }

    @Test
    fun micAndCameraButtonsChangeTheLocalTracksAndTellTheOtherSide() {
        val (screen, _) = callBob()
        // The manager comes from the single CallViewModel of the call screen.
        val manager = callModel(screen.get()).directCallsManager
        // The microphone must be on before the tap, or turning it off would prove nothing.
        assertTrue(waitFor { manager.localParticipantFlow.value?.isMicrophoneEnabled == true })
        // The camera's starting state is recorded rather than assumed, so the toggle check holds
        // whether video started on or off.
        val video = manager.localParticipantFlow.value!!.videoTrack != null
        // The list of sent data-channel messages is static and shared, so it is cleared first;
        // only messages sent after the taps count.
        StandInScreenShare.Channel.sent.clear()
        tapControl(screen.get(), R.id.btnToggleMic)
        assertTrue(waitFor { manager.localParticipantFlow.value?.isMicrophoneEnabled == false })
        // A message containing the key a set to false must go out on the data channel after the
        // mic tap.
        assertTrue(waitFor { StandInScreenShare.Channel.sent.any { it.contains("\"a\":false") } })
        tapControl(screen.get(), R.id.btnToggleVideo)
        // After the tap, having a video track must be the opposite of the recorded start: on
        // becomes off and off becomes on.
        assertTrue(waitFor { (manager.localParticipantFlow.value?.videoTrack != null) == !video })
        // The message must carry the key v with the new state, written as true or false.
        assertTrue(waitFor { StandInScreenShare.Channel.sent.any { it.contains("\"v\":${!video}") } })
        screen.pause().stop().destroy()
    }

    @Test
    fun addingSomeoneSwitchesTheCallToAGroupCall() {
        // The invite dialog is looked up in this fragment's child fragment manager.
        val (screen, callId) = callBob()
        val calls = findFragment<CallsFragment>(screen.get().supportFragmentManager)!!
        tapCallOption(screen.get(), R.id.inviteParticipants)

        // The invite dialog offers Carol (Alice and Bob are in the call); picking her and inviting switches the call.
        var invite: InviteCallParticipantsDialogFragment? = null
        assertTrue(waitFor { findFragment<InviteCallParticipantsDialogFragment>(calls.childFragmentManager).also { invite = it }?.view != null })
        val members = invite!!.requireView().findViewById<RecyclerView>(R.id.rvMembers)
        // Exactly one adapter item and one laid-out row, because Alice and Bob are already in the
        // call.
        assertTrue(waitFor { members.adapter!!.itemCount == 1 && members.childCount == 1 })
        val row = members.getChildAt(0)
        // The row's shown texts are the failure message.
        assertTrue(shownTexts(row).toString(), shownTexts(row).contains("Carol"))
        tap(row)
        tap(invite!!.requireView().findViewById(R.id.btnInvite))

        assertTrue(waitFor { backend.callType(callId) == "GROUP" })
        // The leading space and trailing colon match Carol as a participant entry of the form
        // id:status, not as a part of another id.
        assertTrue(waitFor { backend.callState(callId)!!.contains(" $carol:") })
        // The type change comes back over the socket: the 1:1 connection closes and the group call takes the call.
        val model = callModel(screen.get())
        // The old 1:1 connection is read through the same CallViewModel and must end CLOSED.
        assertTrue(waitFor { connection(screen.get()).state == PeerConnection.SignalingState.CLOSED })
        // The group manager must hold the same call id, so the call keeps its id when its type
        // changes.
        assertTrue(waitFor { model.groupCallsManager.callId == callId })
        // The call screen follows the group call: its members sheet lists its people, and others can be removed.
        tapCallOption(screen.get(), R.id.viewAllParticipants)
        var sheet: CallMembersFragment? = null
        assertTrue(waitFor { findFragment<CallMembersFragment>(screen.get().supportFragmentManager).also { sheet = it }?.view != null })
        val list = sheet!!.requireView().findViewById<RecyclerView>(R.id.rvCallMembers)
        assertTrue(waitFor {
            // Only rows that are shown count, keyed by their name text; rows without a name view
            // go under a null key and are ignored.
            val shown = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
                .associateBy { it.findViewById<android.widget.TextView>(R.id.tvFullName)?.text?.toString() }
            // In a group call Bob's remove button is enabled.
            shown.keys.containsAll(listOf("Alice (You)", "Bob")) && shown["Bob"]!!.findViewById<android.view.View>(R.id.ivRemove).isEnabled
        })
        screen.pause().stop().destroy()
    }

    /** Alice signs in, opens her direct channel with Bob, taps call and follows the app into the call screen. */
    private fun callBob(): Pair<ActivityController<AlriliaCallsActivity>, String> {
        val calls = backend.callIds().size
        // Signing in with the socket lets backend events such as Bob's answer reach the app.
        val home = signInWithSocket(ws, "alice@media.example", "alice-pass")
        home.onSelection(dm, null)
        val screen = tapCallButton(home)
        assertTrue(waitFor { backend.callIds().size == calls + 1 })
        val callId = backend.callIds().last()
        // Every test starts only after Alice's offer is stored for the new call.
        assertTrue(waitFor { backend.callSdp(callId, alice) != null })
        return screen to callId
    }

    /** The stand-in engine's side of the call screen's peer connection. */
    private fun connection(screen: AlriliaCallsActivity): StandInWebRtc.Connection =
        Shadow.extract(callModel(screen).directCallsManager.peerConnection)

    /**
     * Every key in the store is read; single() fails when there is no CallViewModel or more than
     * one.
     */
    private fun callModel(screen: AlriliaCallsActivity): CallViewModel {
        val store = screen.viewModelStore
        return store.keys().map { store[it] }.filterIsInstance<CallViewModel>().single()
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String
        private lateinit var carol: String
        private lateinit var dm: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Media")
            alice = backend.seedUser(ws, "Alice", "alice@media.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@media.example", "bob-pass")
            carol = backend.seedUser(ws, "Carol", "carol@media.example", "carol-pass")
            // The direct channel between Alice and Bob is the one callBob opens.
            dm = backend.seedDirectChannel(ws, alice, bob)
            backend.seedFeatures(ws, "AUDIO_CALLS", "VIDEO_CALLS")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
