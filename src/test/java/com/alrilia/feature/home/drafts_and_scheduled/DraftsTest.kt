package com.alrilia.feature.home.drafts_and_scheduled

import com.alrilia.feature.longPress
import com.alrilia.feature.tap
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.channel.update.ChannelType
import app.entity.AccountState
import app.entity.ChannelEntity
import app.entity.DraftMessageEntity
import app.entity.MemberRole
import app.entity.UserDetailsEntity
import com.alrilia.R
import com.alrilia.feature.conversation.rowWithWords
import com.alrilia.feature.database.embedded.DraftMessage
import com.alrilia.feature.database.embedded.User
import com.alrilia.feature.events.RealtimeSyncTest
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftOptionsBottomSheet
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import com.google.android.material.tabs.TabLayout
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

/** The drafts the user keeps on the server are listed from Home; a draft is written by leaving a channel, and deleted. */
@RunWith(RobolectricTestRunner::class)
class DraftsTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun serverDraftIsListedAndDeletedEverywhere() {
        // The draft is on the server before sign-in, so it can only reach the list through the
        // app's own load of the drafts.
        backend.seedDraft(ws, alice, channel, "Notes for Monday")
        val home = signInAndOpenHome(ws, "alice@m.example", "alice-pass")
        val list = openDrafts(home)
        assertTrue(waitFor { shownTexts(list).any { "Notes for Monday" in it } })
        // Finds the bound row that shows the draft and long-presses it to bring up its options
        // sheet; first throws if no bound row shows the text.
        val rows = list.findViewById<RecyclerView>(R.id.rvDrafts)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { row -> shownTexts(row).any { "Notes for Monday" in it } }
            .let { longPress(it) }
        var sheet: DraftOptionsBottomSheet? = null
        // The sheet is captured inside the wait, and a non-null view means it has been created and
        // laid out before its delete row is looked up.
        check(waitFor { findFragment<DraftOptionsBottomSheet>(home.supportFragmentManager).also { sheet = it }?.view != null })
        tap(rowWithWords(sheet!!, R.string.draft_bottom_sheet_delete_draft))
        // The delete has to reach both the server and the list, and the two are checked in turn.
        assertTrue(waitFor { backend.drafts(ws).none { "Notes for Monday" in it } })
        assertTrue(waitFor { shownTexts(list).none { "Notes for Monday" in it } })
    }

    @Test
    fun textLeftInChannelBecomesServerDraft() {
        val home = signInAndOpenHome(ws, "alice@m.example", "alice-pass")
        // Opens the channel from Home, as selecting it in the channel list would.
        home.onSelection(channel, null)
        var input: EditText? = null
        // Searches the whole window, and takes the input only once it is shown, because the
        // channel screen is added after onSelection returns.
        check(waitFor { home.window.decorView.findViewById<EditText>(R.id.metInputField)?.takeIf { it.isShown }.also { input = it } != null })
        input!!.setText("Half-written idea")
        // Leaving the channel with text in the composer is what is expected to save the draft.
        home.onBackPressedDispatcher.onBackPressed()
        // The backend lists drafts as "channelId|text", so this entry ties the text to this very
        // channel.
        assertTrue(waitFor { "$channel|Half-written idea" in backend.drafts(ws) })
        val drafts = openDrafts(home)
        assertTrue(waitFor { shownTexts(drafts).any { "Half-written idea" in it } })
        // opening the channel made no draft of its own
        assertTrue(shownTexts(drafts).none { channel in it })
    }

    @Test
    fun openedDraftIsChangedNotSavedTwice() {
        // seedDraft returns the draft's id, which is matched below against the path of the update
        // request.
        val draft = backend.seedDraft(ws, alice, budget, "Agenda: budget")
        val home = signInAndOpenHome(ws, "alice@m.example", "alice-pass")
        // the channel opens with the draft in its input
        openDraft(home, "Agenda: budget").setText("Agenda: budget, hiring")
        // Leaving the channel again saves the edited text.
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { "$budget|Agenda: budget, hiring" in backend.drafts(ws) })
        // the same draft was changed on the server, none added
        assertTrue(backend.requests().any { it.startsWith("PUT ") && it.endsWith("/drafts/$draft") })
        // Exactly one draft mentioning the agenda may remain: an update counts 1, while a second
        // save would count 2.
        assertEquals(1, backend.drafts(ws).count { "Agenda" in it })
    }

    @Test
    fun sentDraftLeavesTheServer() {
        backend.seedDraft(ws, alice, sent, "Ready to go")
        val home = signInAndOpenHome(ws, "alice@m.example", "alice-pass")
        val input = openDraft(home, "Ready to go")
        // the send button of the composer that holds the draft
        var composer = input.parent as View
        while (composer.findViewById<View>(R.id.ivSend) == null) composer = composer.parent as View
        tap(composer.findViewById<View>(R.id.ivSend))
        // Sending posts the draft's text as a channel message.
        assertTrue(waitFor { "Ready to go" in backend.messageTexts(ws, sent) })
        // sending took the draft off the server; the input stays empty and, left so, saves none again
        assertTrue(waitFor { backend.drafts(ws).none { it.startsWith(sent) } })
        assertTrue(waitFor { input.text.isEmpty() })
        home.onBackPressedDispatcher.onBackPressed()
        // Leaving the channel with an empty input must not put a draft back on the server.
        assertTrue(waitFor { backend.drafts(ws).none { it.startsWith(sent) } })
        // back on the drafts list, which no longer shows it
        var list: View? = null
        // Going back from the channel lands on the drafts list, which has to be shown before its
        // texts are read.
        assertTrue(waitFor { findFragment<DraftsFragment>(home.supportFragmentManager)?.view?.takeIf { it.isShown }.also { list = it } != null })
        assertTrue(waitFor { shownTexts(list!!).none { "Ready to go" in it } })
    }

    @Test
    fun draftsSavedOrDeletedOnAnotherDeviceFollowTheList() {
        val old = backend.seedDraft(ws, alice, budget, "Old plan")
        // Signs in with a live socket, so that changes made on the backend can reach the open list
        // as events.
        val home = RealtimeSyncTest.signInWithSocket(ws, "alice@m.example", "alice-pass")
        val list = openDrafts(home)
        assertTrue(waitFor { shownTexts(list).any { "Old plan" in it } })
        // Counts the drafts fetches made so far; the count is compared again after the remote
        // changes.
        val fetches = backend.requests().count { it.startsWith("GET ") && it.endsWith("/drafts") }
        // Deletes one draft and creates another as another device would, straight on the backend.
        backend.deleteDraftElsewhere(ws, old)
        backend.createDraftElsewhere(ws, alice, channel, "Written on the laptop")
        assertTrue(waitFor { shownTexts(list).any { "Written on the laptop" in it } })
        assertTrue(waitFor { shownTexts(list).none { "Old plan" in it } })
        // the socket's events changed the list, not a new fetch of the drafts
        assertEquals(fetches, backend.requests().count { it.startsWith("GET ") && it.endsWith("/drafts") })
    }

    @Test
    fun directDraftNamesItsDeactivatedMemberAsTheChannelListDoes() {
        // Builds members that differ only in id and account state; the id fills both the first and
        // the eighth field of the details.
        val user = { id: String, state: AccountState -> User(UserDetailsEntity(id, "", "", ws, "", null, null, id,
            MemberRole.USER, state, null, false, false, "", 0, "", ""), null, emptyList()) }
        val direct = ChannelEntity("d", ws, ChannelType.Direct, "", "", 0, 0, null, null, 0, "", 0, "", 0,
            true, false, false, false, false, "", true, true, true, null, null, false, false)
        val draft = DraftMessage(DraftMessageEntity(0, ws, "d", null, "Hi", null, 0), emptyList(), emptyList(), direct,
            listOf(user("Alice", AccountState.ACTIVATED), user("Bob", AccountState.DEACTIVATED)))
        // Asked for the name as seen by Alice, the draft names the other member, Bob, and marks
        // him deactivated.
        assertEquals("Bob (deactivated)", draft.getDirectChannelName("Alice"))
    }

    /** Taps the listed draft showing [text]; returns the input of the channel it opens once it shows the draft. */
    private fun openDraft(home: HomeActivity, text: String): EditText {
        // The drafts list must be open before its rows can be searched.
        val rows = openDrafts(home).findViewById<RecyclerView>(R.id.rvDrafts)
        var row: View? = null
        // Polls the bound rows, since the list binds them after its data arrives; the matching row
        // is kept for the tap.
        check(waitFor { (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { r -> shownTexts(r).any { text in it } }.also { row = it } != null })
        tap(row!!)
        var input: EditText? = null
        // Waits for an input that is shown and holds exactly the draft's text, which proves that
        // the draft opened in its channel.
        check(waitFor { home.window.decorView.findViewById<EditText>(R.id.metInputField)
            ?.takeIf { it.isShown && it.text.toString() == text }.also { input = it } != null }) { "the draft did not open" }
        return input!!
    }

    /** Opens the drafts tab from Home's drafts headline and returns the drafts list's view. */
    private fun openDrafts(home: HomeActivity): View {
        // The pager has to be back on its first page and idle before the headline counts as shown.
        var drafts: View? = null
        // Home shows, once the pages have settled back from a channel
        check(waitFor {
            home.window.decorView.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
                ?.takeIf { it.currentItem == 0 && it.scrollState == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE } != null &&
                home.window.decorView.findViewById<View>(R.id.tvDraftsHeadline)?.takeIf { it.isShown }.also { drafts = it } != null
        })
        // the list may bind its rows anew as it settles: the headline shown now is the one tapped
        waitFor(300) { false }
        // Looks the headline up afresh after the pause, so the view tapped is the one bound now.
        check(waitFor { home.window.decorView.findViewById<View>(R.id.tvDraftsHeadline)?.takeIf { it.isShown }.also { drafts = it } != null })
        tap(drafts!!)
        var tabs: TabLayout? = null
        // Two tabs mark the drafts screen; tab 0 is the drafts list.
        check(waitFor { home.window.decorView.findViewById<TabLayout>(R.id.tabLayout).also { tabs = it }?.tabCount == 2 }) { "the drafts did not open" }
        tap(tabs!!.getTabAt(0)!!.view)
        var fragment: DraftsFragment? = null
        // The fragment's view must be shown before it is returned to the caller.
        check(waitFor { findFragment<DraftsFragment>(home.supportFragmentManager).also { fragment = it }?.view?.isShown == true })
        return fragment!!.requireView()
    }

    companion object {
        /**
         * One backend serves every test of the class, so state a test leaves behind is seen by the
         * tests after it.
         */
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var channel: String
        private lateinit var budget: String
        private lateinit var sent: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@m.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@m.example", "bob-pass")
            // Bob is passed along when each channel is seeded, and the ids are kept for the tests
            // to open the channels.
            channel = backend.seedChannel(ws, alice, "plans", false, bob)
            budget = backend.seedChannel(ws, alice, "budget", false, bob)
            sent = backend.seedChannel(ws, alice, "launch", false, bob)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
