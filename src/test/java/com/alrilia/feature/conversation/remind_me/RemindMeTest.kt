package com.alrilia.feature.conversation.remind_me

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment
import com.alrilia.feature.conversation.ReadChannelMessagesTest.Companion.findText
import com.alrilia.feature.conversation.remind_me.dialog.RemindMeOptionsDialogFragment
import com.alrilia.feature.conversation.rowWithWords
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.longPress
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From a message's actions sheet the user picks a reminder option; the backend keeps the reminder. */
@RunWith(RobolectricTestRunner::class)
class RemindMeTest {

    @Test
    fun reminderOptionSetsReminder() {
        val home = signInAndOpenHome(workspaceId, "alice@team.example", "secret-1")
        val sheet = openActions(home, "Lunch at noon?")
        tap(rowWithWords(sheet, R.string.message_action_remind_me))
        var options: RecyclerView? = null
        // The options list counts as ready only once it has child rows to tap.
        assertTrue(waitFor {
            options = findFragment<RemindMeOptionsDialogFragment>(home.supportFragmentManager)?.view
                ?.findViewById<RecyclerView>(R.id.rvRemindMeOptions)?.takeIf { it.childCount > 0 }
            options != null
        })
        // The option is found by its string resource, so the test follows whatever text that
        // resource holds.
        tap(findText(options!!, home.getString(R.string.remind_in_20_minutes))!!)
        // Compared with a one-item list, so a duplicate, or a reminder on another message, fails
        // the check.
        assertTrue(waitFor { backend.reminderMessageIds(workspaceId, aliceId) == listOf(lunchId) })
    }

    /** Opens the channel, long-presses the message that shows [text] and returns its actions sheet. */
    private fun openActions(home: HomeActivity, text: String): MessageActionsBottomSheetDialogFragment {
        home.onSelection(channelId, null)
        var row: View? = null
        check(waitFor { findText(home.window.decorView, text).also { row = it } != null }) { "no message \"$text\"" }
        // Climbs from the text view to the first long-clickable ancestor, the view whose long
        // press opens the sheet.
        while (row != null && !row!!.isLongClickable) row = row!!.parent as? View
        longPress(row!!)
        var sheet: MessageActionsBottomSheetDialogFragment? = null
        // The sheet counts as open only once its view exists, so its rows can be found and tapped.
        check(waitFor { findFragment<MessageActionsBottomSheetDialogFragment>(home.supportFragmentManager)
            ?.takeIf { it.view != null }.also { sheet = it } != null }) { "no actions sheet" }
        return sheet!!
    }

    companion object {
        lateinit var backend: StandInBackend
        lateinit var workspaceId: String
        lateinit var channelId: String
        lateinit var aliceId: String
        lateinit var lunchId: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // start() returns the backend, so it is created, started and stored in one step.
            backend = StandInBackend().start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            workspaceId = backend.seedWorkspace("Team")
            aliceId = backend.seedUser(workspaceId, "Alice", "alice@team.example", "secret-1")
            val bob = backend.seedUser(workspaceId, "Bob", "bob@team.example", "secret-2")
            channelId = backend.seedChannel(workspaceId, aliceId, "project", false, bob)
            // The message id is kept to compare with the stored reminder.
            lunchId = backend.seedMessage(workspaceId, bob, channelId, "Lunch at noon?")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
