package com.alrilia.feature.workspace.permissions

import com.alrilia.feature.fenvaro.ui.windowRoots
import com.alrilia.feature.tap
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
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

    /** Signs in, opens the channel, types [text] and "@chan", taps the "channel" suggestion and sends. */
    private fun typeChannelMentionAndSend(email: String, password: String, text: String) {
        val home = signInAndOpenHome(workspaceId, email, password)
        home.onSelection(channelId, null)
        val root = home.window.decorView
        assertTrue(waitFor { findText(root, "Hello from Bob") != null })
        val input = root.findViewById<EditText>(R.id.metInputField)
        tap(input)
        input.setText("$text ")
        input.setSelection(input.length())
        // "@chan" goes in key by key at the cursor, as typed; the suggestions show above the composer
        "@chan".forEach { input.text.insert(input.selectionStart, it.toString()) }
        assertTrue("no channel suggestion", waitFor { suggestionRow("channel") != null })
        // the list settles after the lookup: the row is found anew before the finger lands on it
        waitFor(1000) { false }
        tap(suggestionRow("channel")!!)
        // the picked mention takes the typed "@chan"'s place and the suggestions close
        assertTrue("input \"${input.text}\"", waitFor { "channel" in input.text.toString() && suggestionRow("channel") == null })
        waitFor(500) { false }
        tap(root.findViewById<View>(R.id.ivSend))
    }

    /** The shown row of the composer's suggestions whose name is [name]. */
    private fun suggestionRow(name: String): View? = windowRoots().asReversed().firstNotNullOfOrNull { window ->
        val list = window.findViewById<RecyclerView>(R.id.rvSuggestions)?.takeIf { it.isShown } ?: return@firstNotNullOfOrNull null
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> row.findViewById<TextView>(R.id.tvName)?.text?.toString() == name }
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
