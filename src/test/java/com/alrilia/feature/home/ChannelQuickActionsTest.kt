/*
 * Tests the long-press actions sheet on home list rows against a backend seeded once per class
 * with three channels the user belongs to. openActions waits for the row, long-presses it and
 * waits for the sheet, and leave adds the confirmation step. Each test checks the backend first
 * and then the list. The backend is shared and nothing is reset between tests: after they run,
 * "art" stays muted and "design" stays left for any later test in this class.
 */
package com.alrilia.feature.home

import com.alrilia.feature.longPress
import com.alrilia.feature.tap
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.home.landing.HomeFragment
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Long-pressing a channel of the home list offers mute/unmute and leave. */
@RunWith(RobolectricTestRunner::class)
class ChannelQuickActionsTest {

    /**
     * Null until HomeFragment has been added and its view created.
     */
    private fun homeList(home: HomeActivity): View? =
        (findFragment<HomeFragment>(home.supportFragmentManager) as Fragment?)?.view

    /** Long-presses the home list's row showing [name] and returns the actions sheet's view. */
    private fun openActions(home: HomeActivity, name: String): View {
        var row: View? = null
        check(waitFor {
            val list = homeList(home)?.findViewById<RecyclerView>(R.id.rvChannels)
            // Matches the first row with a text equal to name; "in" on a list of strings compares
            // whole strings, not substrings.
            row = list?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { name in shownTexts(it) } }
            row != null
        }) { "no row $name: ${homeList(home)?.let { shownTexts(it) }}" }
        longPress(row!!)
        var sheet: View? = null
        check(waitFor {
            // The sheet is a fragment added on the main looper after the long press, so it is
            // polled.
            sheet = findFragment<ChannelActionsBottomSheetDialogFragment>(home.supportFragmentManager)?.view
            sheet != null
        }) { "actions sheet not shown" }
        return sheet!!
    }

    @Test
    fun muteFromTheListMutesTheChannel() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        tap(openActions(home, "art").findViewById<View>(R.id.itemMuteChannel))
        // The backend must record the mute for this user and channel.
        assertTrue(waitFor { backend.isMuted(ws, alice, art) })
        // A muted channel leaves the alphabetical order for the end of its section.
        var texts = emptyList<String>()
        // indexOf gives -1 for a missing name, so the wait holds only once "art" is shown after
        // "random".
        waitFor { texts = homeList(home)?.let { shownTexts(it) }.orEmpty(); texts.indexOf("art") > texts.indexOf("random") }
        // Worked case: texts of [general, random, art] give random 1 and art 2, and 1 lies in 0
        // until 2.
        assertTrue(texts.toString(), texts.indexOf("random") in 0 until texts.indexOf("art"))
    }

    /** Long-presses [name], taps "Leave" and confirms. */
    private fun leave(home: HomeActivity, name: String) {
        tap(openActions(home, name).findViewById<View>(R.id.itemLeaveChannel))
        // The latest dialog must be the confirmation before its positive button is tapped.
        check(waitFor { ShadowDialog.getLatestDialog() is AlertDialog }) { "no confirm dialog" }
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun leaveFromTheListLeavesTheChannel() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        leave(home, "design")
        assertTrue(waitFor { "design" !in backend.channelNames(ws, alice) })
        assertTrue(waitFor { homeList(home)?.let { "design" !in shownTexts(it) } == true })
    }

    @Test
    fun refusedLeaveKeepsTheChannelAndTellsTheUser() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        leave(home, "general") // the server refuses: nobody leaves the workspace's main channel
        // The server's reason is shown.
        assertTrue(waitFor { ShadowToast.showedToast("Nobody leaves the main channel") })
        // Read right after the toast appears, with no wait: by then the refusal has already been
        // handled.
        assertTrue("general" in backend.channelNames(ws, alice))
        assertTrue(homeList(home)?.let { "general" in shownTexts(it) } == true)
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var art: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            // The user is added as a member; the id is kept for the mute check.
            art = backend.seedChannel(ws, bob, "art", false, alice)
            backend.seedChannel(ws, bob, "random", false, alice)
            backend.seedChannel(ws, bob, "design", false, alice)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
