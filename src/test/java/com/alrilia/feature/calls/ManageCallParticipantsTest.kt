package com.alrilia.feature.calls

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.calls.ui.group.members.CallMembersFragment
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** In a call, the options sheet's "invite participants" opens the invite dialog, which adds a member to the call. */
@RunWith(RobolectricTestRunner::class)
class ManageCallParticipantsTest {

    @Test
    fun invitingAMemberIntoADirectCallMakesItAGroupCallWithThem() {
        // Each test seeds its own direct channel, so each call starts in a channel with no earlier
        // call.
        val screen = callFrom(backend, ws, "alice@manage.example", "alice-pass", backend.seedDirectChannel(ws, alice, bob))
        // callFrom has already waited for the call count to grow, so the last id is this call's.
        val callId = backend.callIds().last()
        val invite = openInviteDialog(screen)
        // Bob is in the call already: only Carol is offered.
        val carolRow = memberRow(invite, "Carol")
        // Carol's row has appeared by now, so Bob's absence is checked on a filled list, not an
        // empty one.
        assertEquals(null, memberRowOrNull(invite, "Bob"))
        tap(carolRow)
        tap(invite.requireView().findViewById(R.id.btnInvite))

        // Carol shows in the call state as an entry of the form id:status.
        assertTrue(waitFor { backend.callState(callId)?.contains(" $carol:") == true })
        // A direct call is switched to a group call before the invitation goes out.
        assertEquals("GROUP", backend.callType(callId))
        // A null dialog also passes, so the check holds once the fragment has let go of its
        // dialog.
        assertTrue(waitFor { invite.dialog?.isShowing != true })
        // The success message is the latest toast shown.
        assertEquals(screen.getString(R.string.invite_people_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefusedInvitationIsReportedAndAddsNobody() {
        val screen = callFrom(backend, ws, "alice@manage.example", "alice-pass", backend.seedDirectChannel(ws, alice, bob))
        val callId = backend.callIds().last()
        val invite = openInviteDialog(screen)
        tap(memberRow(invite, "Carol"))
        // Alice is no longer in the call on the server: it refuses her invitation.
        backend.dropFromCall(callId, alice)
        tap(invite.requireView().findViewById(R.id.btnInvite))

        // The dialog closes on a refusal as well.
        assertTrue(waitFor { invite.dialog?.isShowing != true })
        // The failure message is the latest toast shown.
        assertEquals(screen.getString(R.string.invite_people_failed), ShadowToast.getTextOfLatestToast())
        // Carol is not in the call state.
        assertTrue(backend.callState(callId)!!.contains(" $carol:").not())
    }

    @Test
    fun theMembersOfADirectCallAreListedButNoneCanBeRemoved() {
        val screen = callFrom(backend, ws, "alice@manage.example", "alice-pass", backend.seedDirectChannel(ws, alice, bob))
        // The members sheet is reached through the same options sheet.
        tapCallOption(screen, R.id.viewAllParticipants)
        var members: CallMembersFragment? = null
        assertTrue(waitFor { findFragment<CallMembersFragment>(screen.supportFragmentManager).also { members = it }?.view != null })
        val list = members!!.requireView().findViewById<RecyclerView>(R.id.rvCallMembers)
        val rows = mutableMapOf<String, View>()
        // Rows found on each poll are added to the map by name and kept across retries; rows
        // without a name view are skipped.
        assertTrue(waitFor {
            (0 until list.childCount).map { list.getChildAt(it) }.forEach { row ->
                row.findViewById<TextView>(R.id.tvFullName)?.let { rows[it.text.toString()] = row }
            }
            // Alice's own row has the "(You)" suffix after her name.
            rows.keys.containsAll(listOf("Alice (You)", "Bob"))
        })
        // Removing is for group calls only, and never oneself.
        rows.values.forEach { assertEquals(false, it.findViewById<View>(R.id.ivRemove).isEnabled) }
    }

    /** Taps the call controls' options button, then the sheet's "invite participants". */
    private fun openInviteDialog(screen: AlriliaCallsActivity): InviteCallParticipantsDialogFragment {
        // The dialog is looked up in the activity's support fragment manager.
        tapCallOption(screen, R.id.inviteParticipants)
        var invite: InviteCallParticipantsDialogFragment? = null
        assertTrue(waitFor { findFragment<InviteCallParticipantsDialogFragment>(screen.supportFragmentManager).also { invite = it }?.view != null })
        return invite!!
    }

    /**
     * Only rows laid out at this moment are searched, not adapter items off screen; gives null
     * when no row's name matches exactly.
     */
    private fun memberRowOrNull(invite: InviteCallParticipantsDialogFragment, name: String): View? {
        val list = invite.requireView().findViewById<RecyclerView>(R.id.rvMembers)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvFullName)?.text?.toString() == name }
    }

    /**
     * Fails with the missing name when no row for it appears within waitFor's limit.
     */
    private fun memberRow(invite: InviteCallParticipantsDialogFragment, name: String): View {
        var row: View? = null
        assertTrue("no row for $name", waitFor { memberRowOrNull(invite, name).also { row = it } != null })
        return row!!
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String
        private lateinit var carol: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Manage calls")
            alice = backend.seedUser(ws, "Alice", "alice@manage.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@manage.example", "bob-pass")
            carol = backend.seedUser(ws, "Carol", "carol@manage.example", "carol-pass")
            backend.seedFeatures(ws, "GROUP_CALLS", "AUDIO_CALLS", "VIDEO_CALLS")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
