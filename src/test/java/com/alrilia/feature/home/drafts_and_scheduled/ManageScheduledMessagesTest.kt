package com.alrilia.feature.home.drafts_and_scheduled

import com.alrilia.feature.longPress
import com.alrilia.feature.tap
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.json.adapters.BlockListAdapterFactory
import com.alrilia.R
import com.alrilia.feature.conversation.data.blocks.Block
import com.alrilia.feature.conversation.rowWithWords
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftsFragment
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.Recurrence
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import com.google.android.material.tabs.TabLayout
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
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
import org.robolectric.shadows.ShadowDialog

/** From Home the user opens the scheduled messages, long-presses one and sends it now, deletes it or cancels it into a draft. */
@RunWith(RobolectricTestRunner::class)
class ManageScheduledMessagesTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    /** The Moshi the app's API client reads and writes bodies with. */
    private val moshi = Moshi.Builder().add(Types.newParameterizedType(List::class.java, Block::class.java),
        BlockListAdapterFactory.createBlockAdapter()).build()

    /**
     * The JSON carries the recurrence as a nested object; the test reads back only its
     * recurrenceType, expecting "DAILY".
     */
    @Test
    fun recurrenceIsReadFromAScheduledMessage() = assertEquals("DAILY", moshi.adapter(ScheduledMessage::class.java)
        .fromJson("""{"id":"s","text":"t","files":[],"channelId":"c","sendAt":1,"workspaceId":"w","author":"a",
            "recurrence":{"recurrenceType":"DAILY","endAfterOccurrences":0,"endDate":0}}""")!!.recurrence?.recurrenceType)

    /**
     * Serialises a message that has a daily recurrence and checks that the type appears as a JSON
     * pair in the body.
     */
    @Test
    fun recurrenceIsSentWithAScheduledMessage() = assertTrue("\"recurrenceType\":\"DAILY\"" in moshi
        .adapter(ScheduledMessageTextWithFiles::class.java).toJson(ScheduledMessageTextWithFiles(1, "t", null, emptyList(), "c", Recurrence(0, "DAILY", 0))))

    @Test
    fun scheduledMessageIsSentNow() {
        // 86_400_000 ms is 24 hours, so the message is still pending when the test acts on it.
        backend.seedScheduled(ws, alice, channel, "Ship it Friday", System.currentTimeMillis() + 86_400_000)
        val home = signInAndOpenHome(ws, "alice@m.example", "alice-pass")
        val list = openScheduled(home)
        assertTrue(waitFor { shownTexts(list).any { "Ship it Friday" in it } })
        choose(home, list, R.string.schedule_message_options_send_now)
        // Sending now takes the message off the backend's scheduled list and posts its text in the
        // channel.
        assertTrue(waitFor { backend.scheduled(ws).isEmpty() })
        assertTrue(waitFor { backend.messageTexts(ws, channel).contains("Ship it Friday") })
        // the sent message leaves the list
        assertTrue(waitFor { shownTexts(list).none { "Ship it Friday" in it } })
    }

    @Test
    fun confirmedDeleteDropsTheMessageUnsent() {
        backend.seedScheduled(ws, alice, channel, "Maybe later", System.currentTimeMillis() + 86_400_000)
        val home = signInAndOpenHome(ws, "alice@m.example", "alice-pass")
        val list = openScheduled(home)
        assertTrue(waitFor { shownTexts(list).any { "Maybe later" in it } })
        // The channel's messages before the delete, compared at the end to show that nothing was
        // sent.
        val sent = backend.messageTexts(ws, channel)
        // The list learns of the delete over the socket, so the socket has to be connected before
        // the action.
        check(waitFor { backend.isConnected(ws, alice) })
        choose(home, list, R.string.delete_message)
        // nothing happens before the user confirms
        var confirm: AlertDialog? = null
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }.also { confirm = it } != null })
        // While the confirmation is open, the message is still scheduled on the backend.
        assertEquals(1, backend.scheduled(ws).size)
        tap(confirm!!.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(waitFor { backend.scheduled(ws).isEmpty() })
        // the list learns of the delete over the socket, and the emptied list says so
        assertTrue(waitFor { shownTexts(list) == listOf(home.getString(R.string.scheduled_empty_title)) })
        // deleted, not sent
        assertEquals(sent, backend.messageTexts(ws, channel))
    }

    @Test
    fun cancelledMessageIsKeptAsADraft() {
        backend.seedScheduled(ws, alice, channel, "Lunch on Thursday?", System.currentTimeMillis() + 86_400_000)
        val home = signInAndOpenHome(ws, "alice@m.example", "alice-pass")
        val list = openScheduled(home)
        assertTrue(waitFor { shownTexts(list).any { "Lunch on Thursday?" in it } })
        // The channel's messages before the cancel, so that a send could be told apart.
        val sent = backend.messageTexts(ws, channel)
        // As with a delete, the list learns of the change over the socket, so the socket has to be
        // connected first.
        check(waitFor { backend.isConnected(ws, alice) })
        choose(home, list, R.string.schedule_message_options_cancel)
        // unscheduled at once, without a confirmation, and not sent
        assertTrue(waitFor { backend.scheduled(ws).isEmpty() })
        // The list shows only its empty title once the cancelled message has left it.
        assertTrue(waitFor { shownTexts(list) == listOf(home.getString(R.string.scheduled_empty_title)) })
        assertEquals(sent, backend.messageTexts(ws, channel))
        // its text waits in the drafts
        tap(home.window.decorView.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.view)
        var drafts: DraftsFragment? = null
        check(waitFor { findFragment<DraftsFragment>(home.supportFragmentManager).also { drafts = it }?.view?.isShown == true })
        // The cancelled text now appears among the drafts.
        assertTrue(waitFor { shownTexts(drafts!!.requireView()).any { "Lunch on Thursday?" in it } })
    }

    /**
     * Opens the drafts screen from Home's headline and returns the view of its scheduled tab.
     */
    private fun openScheduled(home: HomeActivity): View {
        var drafts: View? = null
        check(waitFor { home.window.decorView.findViewById<View>(R.id.tvDraftsHeadline)?.takeIf { it.isShown }.also { drafts = it } != null })
        tap(drafts!!)
        var tabs: TabLayout? = null
        // Two tabs mark the drafts screen; tab 1 holds the scheduled messages.
        check(waitFor { home.window.decorView.findViewById<TabLayout>(R.id.tabLayout).also { tabs = it }?.tabCount == 2 })
        tap(tabs!!.getTabAt(1)!!.view)
        var fragment: ScheduledMessageFragment? = null
        check(waitFor { findFragment<ScheduledMessageFragment>(home.supportFragmentManager).also { fragment = it }?.view?.isShown == true })
        return fragment!!.requireView()
    }

    /** Long-presses the first scheduled message and picks the option that shows the words [option] in its options sheet. */
    private fun choose(home: HomeActivity, list: View, option: Int) {
        val rows = list.findViewById<RecyclerView>(R.id.rvScheduledMessages)
        // The row must be bound before it is pressed; choose always acts on the first row, and
        // each test seeds a single message.
        check(waitFor { rows.childCount > 0 })
        longPress(rows.getChildAt(0))
        var sheet: ScheduledMessageOptionsBottomSheetDialogFragment? = null
        // The sheet's view must exist before an option row can be found in it.
        check(waitFor { findFragment<ScheduledMessageOptionsBottomSheetDialogFragment>(home.supportFragmentManager).also { sheet = it }?.view != null })
        tap(rowWithWords(sheet!!, option))
    }

    companion object {
        /**
         * One backend shared by all tests; each UI test leaves its scheduled list empty on
         * success.
         */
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
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@m.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@m.example", "bob-pass")
            channel = backend.seedChannel(ws, alice, "plans", false, bob)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
