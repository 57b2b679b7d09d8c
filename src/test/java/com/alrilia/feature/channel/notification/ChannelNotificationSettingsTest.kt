/*
 * Tests a channel's notification settings screen, reached from the channel's details, against a
 * backend seeded once with Alice, Bob, a channel "project" and a channel "quiet" stored as muted
 * for Alice. openSettings signs Alice in, opens the details, presses the notifications button and
 * returns the settings fragment's view as soon as it exists. Each test then waits for the state it
 * expects before pressing. One test picks the "nothing" option and checks both the backend and the
 * radio button. The other unmutes "quiet" and checks that the unmute button gives way to the
 * options.
 */
package com.alrilia.feature.channel.notification

import android.view.View
import android.widget.RadioButton
import com.alrilia.R
import com.alrilia.feature.channel.ChannelActivity
import com.alrilia.feature.channel.details.detailsView
import com.alrilia.feature.channel.details.openChannelDetails
import com.alrilia.feature.channel.details.press
import com.alrilia.feature.channel.details.settleScreens
import com.alrilia.feature.channel.details.signInAgainAndOpenHome
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From a channel's details, its notification settings are changed. */
@RunWith(RobolectricTestRunner::class)
class ChannelNotificationSettingsTest {

    @After
    fun settle() = settleScreens()

    /** Opens the notification settings of [channelId] from its details; returns the settings' view. */
    private fun openSettings(channelId: String): Pair<ChannelActivity, View> {
        val details = openChannelDetails(signInAgainAndOpenHome(ws, "alice@w.example", "alice-pass"), channelId)
        var button: View? = null
        check(waitFor { button = detailsView(details)?.findViewById(R.id.btnNotifications); button?.isShown == true }) { "no notifications button" }
        press(button!!)
        var settings: View? = null
        // Only the fragment's view is awaited here. Each test waits for its own radio or button
        // state, since the view can exist before the channel's setting is shown.
        check(waitFor { settings = allFragments(details.supportFragmentManager).filterIsInstance<ChannelNotificationSettingsFragment>().firstOrNull { it.view != null }?.view; settings != null }) { "settings not shown" }
        return details to settings!!
    }

    @Test
    fun chooseNothingStopsTheChannelsNotifications() {
        val (_, settings) = openSettings(project)
        val nothing = settings.findViewById<RadioButton>(R.id.rb_notify_me_nothing)
        // The all-new-messages option must be checked first, which shows the screen has displayed
        // the channel's current setting before the press.
        assertTrue(waitFor { settings.findViewById<RadioButton>(R.id.rb_notify_me_all_new_message).isChecked })
        press(nothing)
        // The backend keeps Alice's mobile setting for the channel as the string "NOTHING".
        assertTrue(waitFor { backend.channelDetailsMobileNotifications(ws, alice, project) == "NOTHING" })
        assertTrue(waitFor { nothing.isChecked })
    }

    @Test
    fun mutedChannelOffersUnmute() {
        val (_, settings) = openSettings(quiet)
        val unmute = settings.findViewById<View>(R.id.btnUnMuteChannel)
        // A muted channel shows the unmute button and hides the options.
        assertTrue(waitFor { unmute.isShown && !settings.findViewById<View>(R.id.rb_notify_me_nothing).isShown })
        // The stored channel shows first while the screen fetches it anew; a person reads the screen once it is still.
        assertTrue(waitFor { backend.requests().size.let { asked -> waitFor(1500) { false }; backend.requests().size == asked } })
        press(unmute)
        // isMuted turning false is the backend's record of the unmute.
        assertTrue(waitFor { !backend.isMuted(ws, alice, quiet) })
        // After unmuting, the screen reverses what was checked before the press: the options show
        // and the unmute button hides.
        assertTrue(waitFor { settings.findViewById<View>(R.id.rb_notify_me_nothing).isShown && !unmute.isShown })
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        /**
         * alice is kept in a field because the tests' backend queries take her id.
         */
        private lateinit var alice: String
        private lateinit var project: String
        private lateinit var quiet: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            project = backend.seedChannel(ws, alice, "project", false, bob)
            quiet = backend.seedChannel(ws, alice, "quiet", false, bob)
            // Only "quiet" is muted, and only for Alice, so "project" keeps the all-new-messages
            // setting the first test expects.
            backend.channelDetailsSeedMuted(ws, alice, quiet)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
