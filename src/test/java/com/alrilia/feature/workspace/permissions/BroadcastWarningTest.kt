package com.alrilia.feature.workspace.permissions

import com.alrilia.feature.tap
import android.content.DialogInterface
import android.widget.EditText
import app.workspace.factories.SpecialMentions
import com.alrilia.R
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.custom_views.MessageInputContainerView
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** An owner's @channel in a public channel is sent only after the broadcast warning is confirmed; a member's is sent at once. */
@RunWith(RobolectricTestRunner::class)
class BroadcastWarningTest {

    @Test
    fun confirmedBroadcastMentionIsSentAndAcknowledged() {
        typeChannelMentionAndSend("alice@team.example", "secret-1", "Heads up")
        var dialog: android.app.Dialog? = null
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }.also { dialog = it } != null })
        assertTrue(shownTexts(dialog!!.window!!.decorView).any { "@channel" in it })
        // nothing is sent before the warning is answered; showing it is acknowledged to the server
        assertTrue(waitFor { backend.broadcastWarningShown(workspaceId, alice) != null })
        assertTrue(backend.messageTexts(workspaceId, channelId).none { it.startsWith("Heads up") })
        tap((dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(waitFor { backend.messageTexts(workspaceId, channelId).any { it.startsWith("Heads up") } })
    }

    @Test
    fun memberBroadcastMentionIsSentWithoutWarning() {
        typeChannelMentionAndSend("bob@team.example", "secret-2", "Lunch")
        assertTrue(waitFor { backend.messageTexts(workspaceId, channelId).any { it.startsWith("Lunch") } })
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertNull(backend.broadcastWarningShown(workspaceId, bob))
    }

    /** Signs in, opens the channel, types [text] with the "channel" suggestion picked after it and sends. */
    private fun typeChannelMentionAndSend(email: String, password: String, text: String) {
        val home = signInAndOpenHome(workspaceId, email, password)
        home.onSelection(channelId, null)
        val root = home.window.decorView
        assertTrue(waitFor { findText(root, "Hello from Bob") != null })
        val input = root.findViewById<EditText>(R.id.metInputField)
        tap(input)
        input.setText("$text @chan")
        input.setSelection(input.length())
        root.findViewById<MessageInputContainerView>(R.id.containerMessageInput)
            .onMentionSelected(SpecialMentions.specialMentions[1])
        waitFor(500) { false }
        tap(root.findViewById<android.view.View>(R.id.ivSend))
    }

    companion object {
        lateinit var backend: StandInBackend
        lateinit var workspaceId: String
        lateinit var alice: String
        lateinit var bob: String
        lateinit var channelId: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend().start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            workspaceId = backend.seedWorkspace("Team")
            alice = backend.seedUser(workspaceId, "Alice", "alice@team.example", "secret-1")
            bob = backend.seedUser(workspaceId, "Bob", "bob@team.example", "secret-2")
            channelId = backend.seedChannel(workspaceId, alice, "announcements", false, bob)
            backend.seedMessage(workspaceId, bob, channelId, "Hello from Bob")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
