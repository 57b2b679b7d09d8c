/*
 * Checks scheduling a message from a channel's composer. openScheduleSheet opens the seeded
 * channel, types the text and long-presses send to bring up the schedule sheet. Each test then
 * picks a time in that sheet: the tomorrow option, a later time of today through the time picker,
 * or a day in the date picker under a zone west of UTC. The backend reports held messages as
 * "channelId|text|sendAt", which the first two tests split to check the channel, the text and the
 * send time. The class has no per-test lifecycle hooks, and its backend is seeded once.
 */
package com.alrilia.feature.home.drafts_and_scheduled

import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TimePicker
import com.alrilia.R
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.longPress
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.TimeZone
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** In a channel the user long-presses send, picks "tomorrow", and the backend holds the message for later. */
@RunWith(RobolectricTestRunner::class)
class ScheduleMessageTest {

    /**
     * Signs in as Alice, opens the schedule sheet with the text and records the time just before
     * tapping tomorrow.
     */
    @Test
    fun scheduledMessageIsHeldForLater() {
        val home = signInAndOpenHome(ws, "alice@s.example", "alice-pass")
        val sheet = openScheduleSheet(home, "See you tomorrow")
        val root = home.window.decorView
        val before = System.currentTimeMillis()
        tap(sheet.requireView().findViewById<View>(R.id.tvTomorrow))
        var held = emptyList<String>()
        // The filter keys on the text wrapped in its separators, and held keeps the entries that
        // match; single below fails if the text was scheduled twice.
        check(waitFor(8000) { backend.scheduled(ws).filter { "|See you tomorrow|" in it }.also { held = it }.isNotEmpty() }) { "nothing scheduled" }
        val (channelId, text, sendAt) = held.single().split("|")
        assertEquals(channel, channelId)
        assertEquals("See you tomorrow", text)
        // Tomorrow must lie at least an hour (3_600_000 ms) after the tap.
        assertTrue(sendAt.toLong() > before + 3_600_000)
        // not sent now: the channel's messages stay as they were
        assertEquals(listOf("Hello from Bob"), backend.messageTexts(ws, channel))
        // the channel shows its banner of scheduled messages
        assertTrue(waitFor { root.findViewById<View>(R.id.layoutScheduleMessage).isShown })
        // the composer is emptied once the message is scheduled
        assertTrue("composer", waitFor { root.findViewById<EditText>(R.id.metInputField).text.isEmpty() })
    }

    /** Custom time: the user picks a later time of today in the time picker, and the message is held for it. */
    @Test
    fun scheduledForLaterToday() {
        val home = signInAndOpenHome(ws, "alice@s.example", "alice-pass")
        val sheet = openScheduleSheet(home, "See you later today")
        // All times below are built in the zone whose id the sheet's workspaceTimezone gives; from
        // 23:55 on, the sleep below waits 61 minus the minute, e.g. 4 minutes at 23:57, to pass
        // midnight.
        val zone = ZoneId.of(sheet.workspaceTimezone.getUserId())
        // a later time of today needs some of the day left: close to midnight, wait for the next day
        ZonedDateTime.now(zone).let { if (it.hour == 23 && it.minute >= 55) Thread.sleep((61 - it.minute) * 60_000L) }
        // Android's own clock (the date picker's today) reads the device's time, as on a phone
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Custom time has to be shown and enabled before it is tapped, and it reveals the date and
        // time fields.
        sheet.requireView().findViewById<View>(R.id.tvCustomTime).let { check(it.isShown && it.isEnabled); tap(it) }
        sheet.requireView().findViewById<View>(R.id.etTime).let { check(waitFor { it.isShown && it.isEnabled }); tap(it) }
        var picker: TimeAndDatePickerDialog? = null
        assertTrue(waitFor { findFragment<TimeAndDatePickerDialog>(home.supportFragmentManager)?.also { picker = it }?.view != null })
        // Seconds and nanos are dropped, since the picker only sets hour and minute.
        val now = ZonedDateTime.now(zone).withSecond(0).withNano(0)
        // One hour ahead when that is still today, otherwise 23:59: from 23:20, plus one hour
        // gives 00:20 of the next day, so 23:59 is used.
        val later = now.plusHours(1).takeIf { it.toLocalDate() == now.toLocalDate() } ?: now.withHour(23).withMinute(59)
        val dialog = picker!!.requireView()
        dialog.findViewById<TimePicker>(R.id.timePicker).apply { hour = later.hour; minute = later.minute }
        val ok = dialog.findViewById<View>(R.id.btnOK)
        // OK is enabled only for a valid time, and the warning below must stay hidden.
        assertTrue("OK stays disabled", waitFor(3000) { ok.isShown && ok.isEnabled })
        assertFalse(dialog.findViewById<View>(R.id.tvTimeNotValid).isShown)
        tap(ok)
        // Tapping OK returns to the sheet, whose schedule button sends the request.
        val schedule = sheet.requireView().findViewById<View>(R.id.btnScheduleMessage)
        check(waitFor { schedule.isShown && schedule.isEnabled }) { "schedule button disabled" }
        tap(schedule)
        var held = emptyList<String>()
        check(waitFor(8000) { backend.scheduled(ws).filter { "|See you later today|" in it }.also { held = it }.isNotEmpty() }) { "nothing scheduled" }
        val sendAt = held.single().split("|")[2].toLong()
        // The send time must fall within the picked minute: for 14:30 it has to lie from
        // 14:30:00.000 to 14:30:59.999.
        assertTrue("$sendAt for $later", sendAt - later.toInstant().toEpochMilli() in 0 until 60_000)
    }

    /** On a device west of UTC, the day confirmed in the calendar is the day the message is set for. */
    @Test
    fun pickedDayKeptWestOfUtc() {
        val home = signInAndOpenHome(ws, "alice@s.example", "alice-pass")
        val sheet = openScheduleSheet(home, "See you that day")
        // Opening custom time happens before the zone is changed; only the date picker runs under
        // the west zone.
        sheet.requireView().findViewById<View>(R.id.tvCustomTime).let { check(it.isShown && it.isEnabled); tap(it) }
        val deviceZone = TimeZone.getDefault()
        // New York lies behind UTC, so UTC midnight there falls on the evening before.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            sheet.requireView().findViewById<View>(R.id.etDate).let { check(waitFor { it.isShown && it.isEnabled }); tap(it) }
            var picker: MaterialDatePicker<*>? = null
            assertTrue(waitFor { findFragment<MaterialDatePicker<*>>(home.supportFragmentManager)?.also { picker = it }?.view?.isShown == true })
            // the picker holds the picked day as its UTC midnight
            val picked = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = picker!!.selection as Long }
            // Confirming passes the picked UTC midnight to the sheet.
            tap(picker!!.requireView().findViewById(com.google.android.material.R.id.confirm_button))
            assertTrue(waitFor { findFragment<MaterialDatePicker<*>>(home.supportFragmentManager) == null })
            // The sheet's time is read in the device zone, now New York; its year, month and day
            // have to match the UTC ones picked.
            val set = Calendar.getInstance().apply { timeInMillis = sheet.viewModel.getNowMillis() }
            val day = { c: Calendar -> listOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) }
            assertEquals(day(picked), day(set))
        } finally {
            // Puts the device's zone back even when an assertion fails, so later tests keep their
            // own zone.
            TimeZone.setDefault(deviceZone)
            // Android's calendar classes keep their own copy of the default zone
            android.icu.util.TimeZone.setICUDefault(null)
        }
    }

    private fun openScheduleSheet(home: HomeActivity, text: String): ScheduleMessagesBottomSheetDialogFragment {
        // Opens the seeded channel; its message from Bob, once shown, marks that the channel has
        // loaded.
        home.onSelection(channel, null)
        assertTrue(waitFor(10000) { shownTexts(home.window.decorView).any { "Hello from Bob" in it } })
        val root = home.window.decorView
        root.findViewById<EditText>(R.id.metInputField).setText(text)
        waitFor(300) { false }
        // A long press on send, instead of a tap, brings up the schedule sheet.
        longPress(root.findViewById<View>(R.id.ivSend))
        var sheet: ScheduleMessagesBottomSheetDialogFragment? = null
        // The sheet's view has to exist before its options are looked up.
        assertTrue(waitFor { findFragment<ScheduleMessagesBottomSheetDialogFragment>(home.supportFragmentManager)?.also { sheet = it }?.view != null })
        return sheet!!
    }

    companion object {
        /**
         * One backend shared by the three tests, seeded once; the channel keeps only Bob's
         * message, because none of the tests sends.
         */
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var channel: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            val alice = backend.seedUser(ws, "Alice", "alice@s.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@s.example", "bob-pass")
            channel = backend.seedChannel(ws, alice, "plans", false, bob)
            // Bob's message is what openScheduleSheet waits for, and what the first test expects
            // to remain the channel's only message.
            backend.seedMessage(ws, bob, channel, "Hello from Bob")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
