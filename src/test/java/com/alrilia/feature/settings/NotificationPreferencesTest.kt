/*
 * Walks the notification settings reached from the You tab. openSettings taps the profile's
 * notifications row, picks the SettingsActivity intent from those Home started, and builds the
 * activity. Each step taps a row (scrolled into view first by click), waits through screen for the
 * next fragment to be resumed, picks an option and checks that the backend stored it. For the what
 * and when choices it also waits for the NotificationSettingsViewModel to receive the server's
 * change, then presses back to the main screen. The steps must run in this order, because each
 * back press returns to NotificationsFragment.
 */
package com.alrilia.feature.settings

import android.view.View
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.profile.ProfileFragment
import com.alrilia.stubs.backend.StandInBackend
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Notification preferences from the "You" tab: what to be told about, when, and on which days. */
@RunWith(RobolectricTestRunner::class)
class NotificationPreferencesTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun changeWhatWhenAndSchedule() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // The app opens its socket again a few seconds after sign-in; the schedule screen follows its events.
        assertTrue(waitFor(10_000) { backend.isConnected(ws, alice) })
        val settings = openSettings(home)
        val main = screen<NotificationsFragment>(settings)
        val what = main.findViewById<TextView>(R.id.notify_me_about_description)
        // The actual text is the failure message, shown if the default "every new message"
        // description never appears.
        assertTrue(what.text.toString(), waitFor { what.text.toString() == settings.getString(R.string.notifications_notify_me_about_every_new_message) })

        // What: only mentions.
        click(main.findViewById(R.id.notify_me_about_container))
        click(screen<NotifyMeAboutFragment>(settings).findViewById(R.id.radioOnlyMentions))
        // The only-mentions choice is stored under the "mobile" key as MENTIONS_DMS.
        assertTrue(waitFor { backend.notificationSetting(ws, alice, "mobile") == "MENTIONS_DMS" })
        // The server's event brings the change back into the screen's settings.
        val model = ViewModelProvider(settings, settings.viewModelFactory)[NotificationSettingsViewModel::class.java]
        assertTrue(waitFor { model.notificationSettings.value?.mobile?.name == "MENTIONS_DMS" })
        settings.onBackPressedDispatcher.onBackPressed()
        val back = screen<NotificationsFragment>(settings).findViewById<TextView>(R.id.notify_me_about_description)
        // After returning, the main screen's description must show the only-mentions text.
        assertTrue(back.text.toString(), waitFor { back.text.toString() == settings.getString(R.string.notifications_notify_me_about_only_mentions) })

        // When: always, not only when inactive.
        click(screen<NotificationsFragment>(settings).findViewById(R.id.notify_me_about_mobile_device_container))
        click(screen<TimingFragment>(settings).findViewById(R.id.radioAlways))
        assertTrue(waitFor { backend.notificationSetting(ws, alice, "sendNotificationsToMobile") == "ALWAYS" })
        assertTrue(waitFor { model.notificationSettings.value?.sendNotificationsToMobile?.name == "ALWAYS" })
        settings.onBackPressedDispatcher.onBackPressed()

        // Weekly schedule: weekdays only.
        click(screen<NotificationsFragment>(settings).findViewById(R.id.notification_schedule_container))
        val schedule = screen<NotificationsScheduleFragment>(settings)
        click(schedule.findViewById(R.id.allow_notifications_container))
        // The weekdays option sits in a dialog, taken as the latest one shown.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.schedule_notification_weekdays))
        assertTrue(waitFor { backend.notificationSetting(ws, alice, "dndDays") == "WEEKDAYS" })
        val days = schedule.findViewById<TextView>(R.id.allow_notifications_description)
        // The schedule row's description must change to the weekdays text once the backend holds
        // WEEKDAYS.
        assertTrue(days.text.toString(), waitFor { days.text.toString() == settings.getString(R.string.allow_notifications_weekdays_extra_description) })
    }

    /** The "You" tab's notifications row starts the settings screen. */
    private fun openSettings(home: HomeActivity): SettingsActivity {
        // The waitFor result is ignored here; if the tab never appears, the click below fails
        // instead.
        waitFor { home.findViewById<View>(R.id.youFragment) != null }
        click(home.findViewById(R.id.youFragment))
        waitFor { findFragment<ProfileFragment>(home.supportFragmentManager)?.isResumed == true }
        click(findFragment<ProfileFragment>(home.supportFragmentManager)!!.requireView().findViewById(R.id.textViewViewNotifications))
        var next: android.content.Intent? = null
        waitFor {
            // generateSequence takes started intents off the queue until one names
            // SettingsActivity, dropping any others Home started; it stops at null, and the poll
            // then tries again.
            next = generateSequence { shadowOf(home).nextStartedActivity }
                .firstOrNull { it.component?.className == SettingsActivity::class.java.name }
            next != null
        }
        return Robolectric.buildActivity(SettingsActivity::class.java, next).setup().get()
    }

    private inline fun <reified T : androidx.fragment.app.Fragment> screen(settings: SettingsActivity): View {
        // Runs pending main-thread work, such as a fragment change from the previous tap, before
        // polling.
        ShadowLooper.idleMainLooper()
        // The fragment's simple name is the failure message, so a failed wait names the screen
        // that never resumed.
        assertTrue(T::class.java.simpleName, waitFor { findFragment<T>(settings.supportFragmentManager)?.isResumed == true })
        return findFragment<T>(settings.supportFragmentManager)!!.requireView()
    }

    private fun click(view: View) {
        // Scrolls first, since rows lower down on a scrolling screen may be off-screen when
        // tapped.
        scrollTo(view)
        tap(view)
    }

    companion object {
        /**
         * Created when the class loads, started and seeded in startBackend, and closed in
         * stopBackend.
         */
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
