package com.alrilia.feature.newmessage

import com.alrilia.feature.tap
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From home the user starts a new conversation with a colleague and writes its first message. */
@RunWith(RobolectricTestRunner::class)
class NewConversationTest {

    @Test
    fun firstMessageOpensDirectChannelWithRecipient() {
        val home = signInAndOpenHome(ws, "alice@n.example", "alice-pass")
        val root = pickRecipient(home, "Bob")
        send(root, "Hi Bob, first message")
        var dm: String? = null
        assertTrue(waitFor(8000) {
            dm = backend.directChannelId(ws, alice, bob)
            dm != null && "Hi Bob, first message" in backend.messageTexts(ws, dm!!)
        })
        // the sent text leaves the input; the recipient's chip stays
        assertTrue(waitFor { root.findViewById<EditText>(R.id.metInputField).text.isEmpty() })
        assertTrue("Bob" in shownTexts(root.findViewById(R.id.searchChipContainer)))
        // the new conversation opens with its first message
        assertTrue("the first message is shown", waitFor { "Hi Bob, first message" in shownTexts(home.window.decorView) })
    }

    /** Picking a user who already shares a conversation with the user opens that one: no second channel is made. */
    @Test
    fun existingConversationIsReused() {
        val home = signInAndOpenHome(ws, "alice@n.example", "alice-pass")
        val root = pickRecipient(home, "Carol")
        assertTrue(waitFor { "Earlier chat" in shownTexts(root) })
        send(root, "Back again")
        assertTrue(waitFor(8000) { "Back again" in backend.messageTexts(ws, carolDm) })
        assertEquals(carolDm, backend.directChannelId(ws, alice, carol))
    }

    /** A guest of a single channel writes to one destination: once one recipient is picked, search takes no more names. */
    @Test
    fun singleChannelGuestPicksOneRecipientOnly() {
        val home = signInAndOpenHome(ws, "gina@n.example", "gina-pass")
        val root = pickRecipient(home, "Bob")
        assertTrue(waitFor { !root.findViewById<EditText>(R.id.etSearch).isEnabled })
    }

    /** A name copied bold with the line break after it pastes into the search as the name alone, and finds that colleague. */
    @Test
    fun pastedStyledNameWithLineBreakFindsRecipient() {
        val home = signInAndOpenHome(ws, "alice@n.example", "alice-pass")
        val copied = SpannableString("Bob\n").apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        home.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("name", copied))
        val root = pickRecipient(home, "Bob") { assertTrue(it.onTextContextMenuItem(android.R.id.paste)); assertEquals("Bob", it.text.toString()) }
        assertTrue("Bob" in shownTexts(root.findViewById(R.id.searchChipContainer)))
    }

    private fun pickRecipient(home: HomeActivity, name: String, type: (EditText) -> Unit = { it.setText(name) }): View {
        assertTrue(waitFor { home.findViewById<View>(R.id.fabNewMessage) != null })
        tap(home.findViewById<View>(R.id.fabNewMessage))
        var screen: NewMessageFragment? = null
        assertTrue(waitFor { findFragment<NewMessageFragment>(home.supportFragmentManager)?.also { screen = it }?.view != null })
        val root = screen!!.requireView()
        // once the screen has settled, the field is tapped, then the name typed
        val field = root.findViewById<EditText>(R.id.etSearch)
        assertTrue(waitFor { field.isShown })
        waitFor(1000) { false }
        tap(field)
        type(field)
        val results = root.findViewById<RecyclerView>(R.id.rvSearchResults)
        var row: View? = null
        val shownRow = { (0 until results.childCount).map { results.getChildAt(it) }.firstOrNull { it.isShown && name in shownTexts(it) } }
        assertTrue(waitFor { shownRow() != null })
        // the results may be bound anew as each search answers: the name shown once they have settled is tapped
        waitFor(1000) { false }
        assertTrue(waitFor { shownRow().also { row = it } != null })
        tap(row!!.findViewById(R.id.text_view_display_name))
        return root
    }

    /** Types once the picked recipient has settled, as a person does, then taps Send once it can be tapped. */
    private fun send(root: View, text: String) {
        waitFor(300) { false }
        root.findViewById<EditText>(R.id.metInputField).setText(text)
        val sendButton = root.findViewById<View>(R.id.ivSend)
        assertTrue("Send is shown and enabled", waitFor { sendButton.isShown && sendButton.isEnabled })
        tap(sendButton)
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String
        private lateinit var carol: String
        private lateinit var carolDm: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@n.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@n.example", "bob-pass")
            carol = backend.seedUser(ws, "Carol", "carol@n.example", "carol-pass")
            backend.seedUserWithRole(ws, "Gina", "gina@n.example", "gina-pass", "GUEST_SINGLE_CHANNEL")
            carolDm = backend.seedDirectChannel(ws, carol, alice)
            backend.seedMessage(ws, carol, carolDm, "Earlier chat")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
