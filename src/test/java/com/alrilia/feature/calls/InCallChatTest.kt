/*
 * Checks that text sent from a call's messages tab shows in that tab's message list with the
 * sender's name. The one test starts a call in a newly seeded channel through callFrom and opens
 * the members sheet with tapCallOption. It switches to the sheet's second tab, types into the
 * inner editor of the TextInputView, taps send and waits for the text. The backend, workspace and
 * two users are seeded once for the class.
 */
package com.alrilia.feature.calls

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alrilia.R
import com.alrilia.feature.calls.custom.text_input.TextInputView
import com.alrilia.feature.calls.ui.members_and_messages.MembersAndMessagesDialogFragment
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message written in the call's messages tab shows in the call's chat (the part without media). */
@RunWith(RobolectricTestRunner::class)
class InCallChatTest {

    @Test
    fun aMessageSentInTheCallShowsInItsChat() {
        // A new channel is seeded as the call's target, with Alice as its creator and Bob as a
        // member.
        val screen = callFrom(backend, ws, "alice@chat.example", "alice-pass", backend.seedChannel(ws, alice, "standup", false, bob))
        tapCallOption(screen, R.id.viewAllParticipants)
        var sheet: MembersAndMessagesDialogFragment? = null
        // The sheet is looked up by type in the activity's support fragment manager.
        assertTrue(waitFor { findFragment<MembersAndMessagesDialogFragment>(screen.supportFragmentManager).also { sheet = it }?.view != null })
        // The second tab is the call's messages.
        tap(sheet!!.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view)
        var chat: DalvoTixFragment? = null
        // The chat must be shown, not just created, because it only becomes visible once its tab
        // is selected.
        assertTrue(waitFor { findFragment<DalvoTixFragment>(screen.supportFragmentManager).also { chat = it }?.view?.isShown == true })

        val input = chat!!.requireView().findViewById<TextInputView>(R.id.textInput)
        // The view and its editor share the id: the editor is the one inside.
        input.getChildAt(0).findViewById<EditText>(R.id.textInput).setText("Can everyone hear me?")
        tap(input.findViewById(R.id.ivSend))

        val messages = chat!!.requireView().findViewById<ViewGroup>(R.id.messages)
        // Waits until the sent text is shown in the message list.
        assertTrue(waitFor { shownTexts(messages).contains("Can everyone hear me?") })
        // The sender's name is shown with the message.
        assertTrue(shownTexts(messages).contains("Alice"))
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Call chat")
            alice = backend.seedUser(ws, "Alice", "alice@chat.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@chat.example", "bob-pass")
            backend.seedFeatures(ws, "GROUP_CALLS", "AUDIO_CALLS", "VIDEO_CALLS")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
