/*
 * Opens the channel details screen for different seeded channels and signed-in users, presses its
 * controls, and checks the result on the backend and in the UI. Actions that ask first go through
 * confirm, which waits for an AlertDialog and presses its positive button, so confirm has to
 * follow the press that raises the dialog. Each test starts from signInAgainAndOpenHome and
 * openChannelDetails, and settleScreens runs after every test. The companion seeds project and old
 * with alice then bob, misc with bob then alice, and a direct channel between the two holding one
 * message from bob.
 */
package com.alrilia.feature.channel.details

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alrilia.R
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** An open channel's details show it and mute, archive, delete it; a direct conversation is closed. */
@RunWith(RobolectricTestRunner::class)
class ChannelDetailsTest {

    @After
    fun settle() = settleScreens()

    private fun confirm() {
        // check throws an IllegalStateException reading "no confirm dialog" rather than an
        // assertion error when no dialog appears.
        check(waitFor { ShadowDialog.getLatestDialog() is AlertDialog }) { "no confirm dialog" }
        // Only the latest dialog is pressed, so an older one still open would be left alone.
        press((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun detailsMuteAndArchiveTheChannel() {
        val details = openChannelDetails(signInAgainAndOpenHome(ws, "alice@w.example", "alice-pass"), project)
        // The name is polled because the details view and its data can arrive after the activity
        // opens.
        assertTrue(waitFor { detailsView(details)?.findViewById<TextView>(R.id.tvChannelName)?.text?.toString() == "project" })
        val view = detailsView(details)!!
        press(view.findViewById<View>(R.id.btnMute))
        assertTrue(waitFor { backend.isMuted(ws, alice, project) })
        // Mute is confirmed on the backend first, then the switch must catch up with it.
        assertTrue(waitFor { view.findViewById<CompoundButton>(R.id.switchMute).isChecked })
        val archive = view.findViewById<View>(R.id.btnArchive)
        assertTrue(waitFor { archive.isShown })
        press(archive)
        confirm()
        assertTrue(waitFor { backend.channelDetailsIsArchived(ws, project) })
        // Archiving both shows its toast and closes the details screen.
        assertTrue(waitFor { ShadowToast.showedToast(details.getString(R.string.channel_details_channel_archived_message)) })
        assertTrue(waitFor { details.isFinishing })
    }

    @Test
    fun deleteRemovesTheChannel() {
        val details = openChannelDetails(signInAgainAndOpenHome(ws, "alice@w.example", "alice-pass"), old)
        var delete: View? = null
        // Delete is pressed only once it is shown and enabled, since pressing a disabled button
        // would do nothing.
        assertTrue(waitFor { delete = detailsView(details)?.findViewById(R.id.btnDeleteChannel); delete?.isShown == true && delete!!.isEnabled })
        press(delete!!)
        confirm()
        assertTrue(waitFor { !backend.channelDetailsExists(ws, old) })
        assertTrue(waitFor { ShadowToast.showedToast(details.getString(R.string.channel_details_channel_deleted_message)) })
    }

    @Test
    fun leaveEndsTheMembership() {
        val details = openChannelDetails(signInAgainAndOpenHome(ws, "alice@w.example", "alice-pass"), misc)
        var leave: View? = null
        assertTrue(waitFor { leave = detailsView(details)?.findViewById(R.id.btnLeaveChannel); leave?.isShown == true })
        press(leave!!)
        confirm()
        // Leaving is confirmed by misc dropping out of alice's channel names on the backend.
        assertTrue(waitFor { "misc" !in backend.channelNames(ws, alice) })
        assertTrue(waitFor { details.isFinishing })
    }

    /** Only admins delete channels: a plain member sees the delete button disabled, with the reason. */
    @Test
    fun memberCannotDeleteTheChannel() {
        // The same misc channel as in leaveEndsTheMembership, opened this time as bob.
        val details = openChannelDetails(signInAgainAndOpenHome(ws, "bob@w.example", "bob-pass"), misc)
        var delete: View? = null
        assertTrue(waitFor { delete = detailsView(details)?.findViewById(R.id.btnDeleteChannel); delete?.isShown == true })
        // Both must hold together: delete is disabled, and the text giving the reason is shown.
        assertTrue(!delete!!.isEnabled && detailsView(details)!!.findViewById<View>(R.id.tvDeleteChannelInfo).isShown)
    }

    @Test
    fun closeHidesTheDirectConversation() {
        val details = openChannelDetails(signInAgainAndOpenHome(ws, "alice@w.example", "alice-pass"), dm)
        var close: View? = null
        assertTrue(waitFor { close = detailsView(details)?.findViewById(R.id.btnCloseConversation); close?.isShown == true })
        press(close!!)
        // Closing needs no confirm step; one press hides the conversation for alice.
        assertTrue(waitFor { backend.channelDetailsIsHidden(ws, alice, dm) })
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var project: String
        private lateinit var old: String
        private lateinit var dm: String
        private lateinit var misc: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            project = backend.seedChannel(ws, alice, "project", false, bob)
            old = backend.seedChannel(ws, alice, "old", false, bob)
            misc = backend.seedChannel(ws, bob, "misc", false, alice)
            dm = backend.seedDirectChannel(ws, alice, bob)
            backend.seedMessage(ws, bob, dm, "Hi Alice")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
