/*
 * Signs in to Home, follows a section header into ChannelActivity (the channel browser), then
 * checks what the browser lists and what picking a channel hands back to Home. The browser is
 * built by hand from the intent Home started for a result. Its result is fed back into Home with
 * receiveResult, since Robolectric does not route results between activities on its own. The first
 * test joins the picked public channel from the join button on its messages page. The second
 * checks that pressing back from a picked channel starts the browser again on the same section.
 * The findSectionHeader helper at the end searches the view tree for a shown section headline and
 * returns its row; CreateChannelTest imports it too.
 */
package com.alrilia.feature.channel

import com.alrilia.feature.tap
import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.home.allFragments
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A section header on Home opens the channel browser; it lists the workspace's public channels; picking one and joining it makes the user a member. */
@RunWith(RobolectricTestRunner::class)
class JoinPublicChannelTest {

    @Test
    fun browseAndJoinPublicChannel() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // Tapping a section header on Home opens the channel browser for that section.
        var header: android.view.View? = null
        // The header may not be drawn until Home's data loads, so the search repeats until it
        // finds a row.
        waitFor { header = findSectionHeader(home.window.decorView, "Channels"); header != null }
        tap(header!!)
        // Home opens the browser for a result; keeping this intent lets the browser be built from
        // it and the answer go back to the same request.
        val started = shadowOf(home as Activity).nextStartedActivityForResult.intent
        assertEquals(ChannelActivity::class.java.name, started.component?.className)
        val browser = Robolectric.buildActivity(ChannelActivity::class.java, started).setup().get()
        var texts = emptyList<String>()
        // The loop keeps the last texts read, so a failure message shows what was on screen; it
        // stops once lounge appears.
        val shown = waitFor { texts = shownTexts(browser.window.decorView); texts.any { "lounge" in it } }
        // secret, seeded with the true flag, must not be listed, while lounge, seeded with false,
        // must be.
        assertTrue(texts.toString(), shown && texts.none { "secret" in it })

        val list = browser.findViewById<RecyclerView>(R.id.rvChannels)
        // Only laid-out rows are children of the RecyclerView, so lounge must be among them; first
        // throws if no row shows it.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).any { t: String -> "lounge" in t } }
        tap(row.findViewById(R.id.tvName))
        val result = shadowOf(browser).resultIntent
        // Tapping the name sets the browser's result to RESULT_OK, with the picked id under
        // EXTRA_CHANNEL_ID.
        assertEquals(Activity.RESULT_OK, shadowOf(browser).resultCode)
        assertEquals(lounge, result.getStringExtra("EXTRA_CHANNEL_ID"))

        // Delivers the browser's result to Home against the original request, as the system would
        // on return.
        shadowOf(home as Activity).receiveResult(started, Activity.RESULT_OK, result)
        var page: ChannelMessagesFragment? = null
        // Takes the first ChannelMessagesFragment whose join button is shown, so any page without
        // that button is passed over.
        waitFor { page = allFragments(home.supportFragmentManager).filterIsInstance<ChannelMessagesFragment>().firstOrNull { it.view?.findViewById<android.view.View>(R.id.btnJoinChannel)?.isShown == true }; page != null }
        tap(page!!.requireView().findViewById<android.view.View>(R.id.btnJoinChannel))
        // Membership is checked on the backend, through the channel names listed for alice, not in
        // the UI.
        assertTrue(waitFor { "lounge" in backend.channelNames(ws, alice) })
    }

    @Test
    fun backFromPickedChannelReopensBrowser() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        var header: android.view.View? = null
        waitFor { header = findSectionHeader(home.window.decorView, "Channels"); header != null }
        tap(header!!)
        val started = shadowOf(home as Activity).nextStartedActivityForResult.intent
        val browser = Robolectric.buildActivity(ChannelActivity::class.java, started).setup().get()
        waitFor { shownTexts(browser.window.decorView).any { "garden" in it } }
        val list = browser.findViewById<RecyclerView>(R.id.rvChannels)
        (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).any { t: String -> "garden" in t } }.let { tap(it.findViewById(R.id.tvName)) }
        // Hands the pick of garden back to Home; hasDraft below waits until Home has taken it up.
        shadowOf(home as Activity).receiveResult(started, Activity.RESULT_OK, shadowOf(browser).resultIntent)
        assertTrue(waitFor { home.hasDraft(garden) })
        // Back from the channel picked in the browser goes back to the browser, on the same section.
        home.onBackPressedDispatcher.onBackPressed()
        var again: Intent? = null
        // Pressing back makes Home start the browser for a result again; the same poll-and-keep
        // pattern captures its intent.
        assertTrue(waitFor { shadowOf(home as Activity).nextStartedActivityForResult?.intent.also { again = it } != null })
        assertEquals(ChannelActivity::class.java.name, again!!.component?.className)
        // The section id extra must match the first launch, so the browser reopens on the section
        // the user came from.
        assertEquals(started.getStringExtra("channel_browser_section_id"), again!!.getStringExtra("channel_browser_section_id"))
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var lounge: String
        private lateinit var garden: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            lounge = backend.seedChannel(ws, bob, "lounge", false)
            backend.seedChannel(ws, bob, "secret", true)
            garden = backend.seedChannel(ws, bob, "garden", false)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}

/** The shown header row of Home's section [label] inside [view]. */
fun findSectionHeader(view: android.view.View, label: String): android.view.View? {
    // Looks for a headline in this subtree; findViewById also matches the view itself.
    val headline = view.findViewById<android.widget.TextView>(R.id.tvSectionHeadline)
    // A headline counts only when it is shown and contains the label; its parent, the header row,
    // is what comes back.
    if (headline != null && headline.isShown && label in headline.text.toString()) return headline.parent as android.view.View
    if (view !is android.view.ViewGroup) return null
    // Otherwise it recurses into the children, skipping headline views already rejected above, and
    // returns the first match in child order, or null if there is none.
    return (0 until view.childCount).firstNotNullOfOrNull { i ->
        view.getChildAt(i).takeIf { it.id != R.id.tvSectionHeadline }?.let { findSectionHeader(it, label) } }
}
