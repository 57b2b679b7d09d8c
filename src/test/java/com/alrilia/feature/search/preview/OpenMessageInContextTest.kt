package com.alrilia.feature.search.preview

import com.alrilia.feature.home.BottomNavigationFragment
import com.alrilia.feature.tap
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.search.SearchActivity
import com.alrilia.feature.search.results.messages.MessagesResultFragment
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user opens a found message and sees it among its channel's messages. */
@RunWith(RobolectricTestRunner::class)
class OpenMessageInContextTest {

    @Test
    fun foundMessageOpensInItsChannel() {
        val preview = openFound("lunch")
        assertTrue(waitFor {
            findFragment<MessagesPreviewFragment>(preview.supportFragmentManager)?.view
                ?.let { v -> shownTexts(v).let { t -> t.any { "Lunch at noon?" in it } && t.any { "Meeting notes" in it } } } == true
        })
        assertTrue(backend.requests().any { lunchId in it })
    }

    /** Searches from Home for [query] and opens the first message found. */
    private fun openFound(query: String): MessagesPreviewActivity {
        val home = signInAndOpenHome(workspaceId, "alice@team.example", "secret-1")
        tap(findFragment<BottomNavigationFragment>(home.supportFragmentManager)!!.requireView().findViewById(R.id.btnSearch))
        var next: Intent? = null
        // Home may also have asked for permissions; the search screen is the activity looked for
        assertTrue(waitFor { shadowOf(home).nextStartedActivity.also { next = it }?.component != null })
        val search = Robolectric.buildActivity(SearchActivity::class.java, next).setup().get()
        search.findViewById<EditText>(R.id.edit_text_search).setText(query)
        tap(search.findViewById<View>(R.id.btnSearch))
        var row: View? = null
        assertTrue(waitFor {
            findFragment<MessagesResultFragment>(search.supportFragmentManager)?.view
                ?.findViewById<RecyclerView>(R.id.recycler_view_message_results)
                ?.getChildAt(0)?.findViewById<View>(R.id.text_view_message).also { row = it } != null
        })
        // the results have settled: a list still scrolling takes the first touch to stop, and each new page of
        // results (one comes with every stored reply of the server) rebinds the first row, which drops a touch
        // begun on it; so the screen's requests end and the row stays the same for a while
        val results = findFragment<MessagesResultFragment>(search.supportFragmentManager)!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view_message_results)
        assertTrue(waitFor {
            val first = results.getChildAt(0)
            val asked = backend.requests().size
            waitFor(1500) { false }
            first === results.getChildAt(0) && backend.requests().size == asked &&
                results.scrollState == RecyclerView.SCROLL_STATE_IDLE && !results.isAnimating
        })
        tap(results.getChildAt(0).findViewById(R.id.text_view_message)) // the found message's row, at its text
        assertTrue(waitFor { shadowOf(search).nextStartedActivity.also { next = it }?.component != null })
        assertEquals(MessagesPreviewActivity::class.java.name, next!!.component!!.className)

        return Robolectric.buildActivity(MessagesPreviewActivity::class.java, next).setup().get()
    }

    companion object {
        lateinit var backend: StandInBackend
        lateinit var workspaceId: String
        lateinit var lunchId: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = StandInBackend().start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            workspaceId = backend.seedWorkspace("Team")
            val alice = backend.seedUser(workspaceId, "Alice", "alice@team.example", "secret-1")
            val bob = backend.seedUser(workspaceId, "Bob", "bob@team.example", "secret-2")
            val channelId = backend.seedChannel(workspaceId, alice, "project", false, bob)
            backend.seedMessage(workspaceId, bob, channelId, "Meeting notes")
            lunchId = backend.seedMessage(workspaceId, bob, channelId, "Lunch at noon?")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
