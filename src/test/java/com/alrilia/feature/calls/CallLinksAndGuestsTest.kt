package com.alrilia.feature.calls

import android.view.View
import androidx.fragment.app.DialogFragment
import com.alrilia.R
import com.alrilia.feature.events.RealtimeSyncTest.Companion.signInWithSocket
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.tap
import com.alrilia.feature.calls.ui.group.members.CallMembersFragment
import com.alrilia.stubs.backend.StandInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A guest asks through a call link to join; a member in the call sees the request and lets the guest in or not. */
@RunWith(RobolectricTestRunner::class)
class CallLinksAndGuestsTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun memberInTheCallLetsAGuestIn() {
        val (callId, request) = guestAsksToJoin()
        tap(request.findViewById(R.id.btnAllow))
        assertTrue(waitFor { backend.guests(callId) == listOf("Gina:APPROVED") })
    }

    @Test
    fun copyCallLinkCopiesTheGroupCallsLink() {
        val (screen, callId) = startGroupCall()
        tapCallOption(screen, R.id.copyMeetingLink)
        val clipboard = screen.getSystemService(android.content.ClipboardManager::class.java)
        assertTrue(waitFor { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == backend.shareCallLink(callId) })
    }

    @Test
    fun aGuestTurnedAwayCannotJoin() {
        val (callId, request) = guestAsksToJoin()
        tap(request.findViewById(R.id.btnDeny))
        assertTrue(waitFor { backend.guests(callId) == listOf("Gina:DECLINED") })
        // The guest's device then tries to join with its code (PUT .../join): refused.
        val (id, code) = backend.guestCode(callId)
        val join = Request.Builder().url(backend.url() + "workspaces/$ws/calls/$callId/externalParticipant/$id/join")
            .put("""{"code":"$code"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(join).execute().use { assertEquals(403, it.code) }
    }

    /** Alice in a group call opens its members sheet; a guest asks to join through the call's link. Returns the
     *  call's id and the request's row in the sheet. */
    private fun guestAsksToJoin(): Pair<String, View> {
        val (screen, callId) = startGroupCall()
        // Alice opens the call's members sheet from the options.
        tapCallOption(screen, R.id.viewAllParticipants)
        assertTrue(waitFor { findFragment<CallMembersFragment>(screen.supportFragmentManager)?.view?.isShown == true })
        backend.shareCallLink(callId)
        // The guest's own device asks to join (POST .../externalParticipant); the call's members hear of it.
        val ask = Request.Builder().url(backend.url() + "workspaces/$ws/calls/$callId/externalParticipant")
            .post("""{"username":"Gina"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(ask).execute().use { assertTrue(it.isSuccessful) }
        // A join request shows for 5 s after its last notice (TempNotificationsManager), so Alice answers at once.
        var row: View? = null
        assertTrue(waitFor {
            row = allFragments(screen.supportFragmentManager).filterIsInstance<DialogFragment>()
                .firstNotNullOfOrNull { it.dialog?.window?.decorView?.findViewById<View>(R.id.btnAllow) }?.parent as View?
            row?.isShown == true
        })
        assertEquals("Gina", row!!.findViewById<android.widget.TextView>(R.id.tvExternalUsername).text.toString())
        return callId to row!!
    }

    /** Alice starts a group call from the channel's call button; returns the call screen and the new call's id. */
    private fun startGroupCall(): Pair<AlriliaCallsActivity, String> {
        val calls = backend.callIds().size
        val home = signInWithSocket(ws, "alice@link.example", "alice-pass")
        home.onSelection(channel, null)
        val screen = tapCallButton(home).get()
        assertTrue(waitFor { backend.callIds().size == calls + 1 })
        val callId = backend.callIds().last()
        assertEquals("STARTED $alice:JOINED", backend.callState(callId))
        // The bar says the call is under way before a person reaches for its options.
        assertTrue(waitFor { screen.getString(R.string.call_in_progress) in shownTexts(screen.window.decorView) })
        return screen to callId
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var channel: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Call links")
            alice = backend.seedUser(ws, "Alice", "alice@link.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@link.example", "bob-pass")
            channel = backend.seedChannel(ws, alice, "standup", false, bob)
            backend.seedFeatures(ws, "GROUP_CALLS", "AUDIO_CALLS", "VIDEO_CALLS")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
