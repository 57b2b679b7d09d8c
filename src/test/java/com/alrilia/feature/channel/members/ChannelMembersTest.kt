/*
 * Tests the member screens of a channel's details against a backend seeded once with Alice, Bob
 * and Carol and two channels, "project" and "launch", each seeded by Alice with Bob. Each test
 * signs Alice in, opens one channel's details, presses a button once it shows, then polls the
 * fragment of the expected type. One test reads the members list of "project". The other adds
 * Carol to "launch" and checks the backend and the member count on the details. Using separate
 * channels keeps the add from changing what the list test reads.
 */
package com.alrilia.feature.channel.members

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.channel.ChannelActivity
import com.alrilia.feature.channel.details.detailsView
import com.alrilia.feature.channel.details.openChannelDetails
import com.alrilia.feature.channel.details.press
import com.alrilia.feature.channel.details.settleScreens
import com.alrilia.feature.channel.details.signInAgainAndOpenHome
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A channel's details list its members and add a person to it. */
@RunWith(RobolectricTestRunner::class)
class ChannelMembersTest {

    @After
    fun settle() = settleScreens()

    /** Taps [button] on the details of [channelId] once it shows, and returns the details' activity. */
    private fun fromDetails(channelId: String, button: Int): ChannelActivity {
        val details = openChannelDetails(signInAgainAndOpenHome(ws, "alice@w.example", "alice-pass"), channelId)
        var view: View? = null
        // The view is captured inside the lambda so that the shown button found on the passing
        // poll is the one pressed.
        check(waitFor { view = detailsView(details)?.findViewById(button); view?.isShown == true }) { "button not shown" }
        press(view!!)
        return details
    }

    /**
     * Returns the view of the first fragment of type T that has a view, or null until one exists.
     * reified lets filterIsInstance use T at runtime.
     */
    private inline fun <reified T : androidx.fragment.app.Fragment> shown(activity: ChannelActivity): View? =
        allFragments(activity.supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view != null }?.view

    @Test
    fun membersListShowsTheChannelsMembers() {
        val details = fromDetails(project, R.id.btnMembers)
        var texts = emptyList<String>()
        // texts lives outside the lambda so the failure message shows what the list last held.
        // Only rvMembers is read, so a name shown elsewhere on the screen doesn't count.
        assertTrue(texts.toString(), waitFor { texts = shown<MembersFragment>(details)?.let { shownTexts(it.findViewById(R.id.rvMembers)) }.orEmpty(); "Alice" in texts && "Bob" in texts })
        // Carol is in the workspace but was not seeded into "project", so she must not be listed.
        assertTrue(texts.toString(), "Carol" !in texts)
    }

    @Test
    fun addPersonMakesThemAMember() {
        val details = fromDetails(launch, R.id.btnAddMembers)
        var row: View? = null
        assertTrue(waitFor {
            val list = shown<AddMemberFragment>(details)?.findViewById<RecyclerView>(R.id.rvMembers)
            // Only rows the RecyclerView has laid out as children are searched, so the waitFor
            // also waits for Carol's row to be laid out.
            row = list?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { "Carol" in shownTexts(it) } }
            row != null
        })
        press(row!!)
        // The confirm button is looked up after the row press, in the same fragment, and is then
        // awaited until shown.
        val confirm = shown<AddMemberFragment>(details)!!.findViewById<View>(R.id.btnConfirm)
        assertTrue(waitFor { confirm.isShown })
        press(confirm)
        // channelNames lists Carol's channels on the backend, so "launch" appearing there means
        // the membership was stored.
        assertTrue(waitFor { "launch" in backend.channelNames(ws, carol) })
        // The screen closes and the details count the new member.
        assertTrue(waitFor { detailsView(details)?.let { details.getString(R.string.member_list, 3) in shownTexts(it) } == true })
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var carol: String
        private lateinit var project: String
        private lateinit var launch: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            val alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            // carol is kept in a field because the add test queries her channels. Alice and Bob
            // are only needed for the seeding.
            carol = backend.seedUser(ws, "Carol", "carol@w.example", "carol-pass")
            project = backend.seedChannel(ws, alice, "project", false, bob)
            launch = backend.seedChannel(ws, alice, "launch", false, bob)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
